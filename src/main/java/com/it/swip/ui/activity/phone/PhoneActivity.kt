/*
 * Hosts the phone-number login screen: the user types a number, picks Telegram or SMS as the code
 * channel on a two-tab layout, and submits to PhoneViewModel, which fetches a public key. The
 * chosen tab lives both in the TabLayout and in the view model, so each switch writes to both,
 * mostly through the tab listener. Login errors arrive either from the view model's errorCodeData
 * or from an intent extra at start-up, and are shown as a bottom sheet or a full-screen error.
 * buttonEnabled mirrors the submit button so the keyboard Done action follows the same validity
 * rule.
 */
package com.it.swip.ui.activity.phone

import android.os.Bundle
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import com.google.android.material.tabs.TabLayout
import com.it.swip.App
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.log.LogManager.setDebouncedClickListener
import com.it.swip.log.EventLogger as TabLogger
import app.base.BaseActivity
import app.binding.ActivityPhoneBinding
import app.binding.TabItemBinding
import app.device.PreferenceStore
import app.display.PhoneNumberFormatter
import app.display.setupFullscreenInsets
import app.inject2.AppInfo
import app.messaging.MessageChannel
import app.messaging.PhoneViewModel
import app.types.AuthError
import app.ui.sheet.AlternateAlertBottomSheetDialogFragment
import app.error.ErrorFragment

class PhoneActivity : BaseActivity() {

    private val viewModel: PhoneViewModel by viewModels()
    /**
     * Cleared in onDestroy, so every access goes through safe calls and late callbacks touch no
     * views.
     */
    private var binding: ActivityPhoneBinding? = null
    /**
     * Read by the editor action listener; only setSubmitEnabled writes it, keeping it equal to the
     * button's state.
     */
    private var buttonEnabled = false

    /* ---------------- LIFECYCLE ---------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        binding = ActivityPhoneBinding.inflate(layoutInflater)
        PreferenceStore.putValue("HAS_PIN", true)
        binding?.root?.let {
            setContentView(it)
            setupFullscreenInsets(it, window)
        }
        // Views are built before any error handling because an error from the launching intent can
        // switch tabs, which needs the tabs to exist.
        initViews()
        observeLoginError()
        parseLoginError()
    }

    override fun onDestroy() {
        binding = null
        // Runs on every destroy, configuration changes included, even though the view model itself
        // survives those.
        viewModel.cancelRequest()
        super.onDestroy()
    }

    /* ---------------- INIT ---------------- */

    private fun initViews() {
        setupHelpIcon()
        setupLoyaltyText()
        setupTabs()
        setupPhoneInput()
        binding?.nextButton?.setOnClickListener { submitPhone() }
    }

    /* ---------------- UI ---------------- */

    private fun setupHelpIcon() {
        binding?.phoneIcon?.let { icon ->
            icon.setDebouncedClickListener {
                // The report carries whatever text is in the phone field at tap time; the callback
                // shows the confirmation screen.
                viewModel.sendReport(this, binding?.phoneEdit?.text.toString(), {
                    showReportedSheet()
                })
            }
        }
    }

    /* ---------------- TABS ---------------- */

    private fun setupTabs() {
        val tabLayout = binding?.tabLayout ?: return

        // Attached before any tab exists, so TabLayout's auto-selection of the first added tab
        // already reaches the view model with position 0; custom views are not set yet then, which
        // is why appearance and label are refreshed again below.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is treated as position 0.
                val position = tab?.position ?: 0
                viewModel.setTabPosition(position)
                updateTabAppearance(position)
                updateSubmitLabel(position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        // Two tabs, one per channel; createTabView matches their indexes against MessageChannel
        // positions.
        repeat(2) { tabLayout.addTab(tabLayout.newTab()) }

        for (i in 0 until tabLayout.tabCount) {
            createTabView(tabLayout.getTabAt(i), i)
        }

        updateTabAppearance(tabLayout.selectedTabPosition)
        updateSubmitLabel(tabLayout.selectedTabPosition)
        // Runs last so that select() fires the listener with all views ready; if the restored tab
        // is the already selected 0, select() only reaches onTabReselected, which does nothing,
        // and the calls above have already styled it.
        restoreActiveTab(tabLayout)
    }

    private fun createTabView(tab: TabLayout.Tab?, index: Int) {
        val tabBinding = TabItemBinding.inflate(layoutInflater)

        val icon = tabBinding.icon
        val text = tabBinding.text

        // An index matching neither channel position keeps the layout's default icon and text.
        if (index == MessageChannel.TELEGRAM.position) {
            icon.setImageResource(R.drawable.telegram_icon)
            text.text = getString(R.string.telegram)
        } else if (index == MessageChannel.SMS.position) {
            icon.setImageResource(R.drawable.sms_icon)
            text.text = getString(R.string.sms)
        }

        tab?.customView = tabBinding.root
    }

    private fun updateTabAppearance(selectedPosition: Int) {
        // The Elvis return leaves the whole function when the binding or tab layout is gone.
        repeat(binding?.tabLayout?.tabCount ?: return) { index ->
            val tab = binding?.tabLayout?.getTabAt(index)
            // Rebinds the custom view set in createTabView instead of inflating a new one.
            val bindingTab = tab?.customView?.let { TabItemBinding.bind(it) }

            bindingTab?.apply {
                if (index == selectedPosition) {
                    this.icon.setColorFilter(
                        androidx.core.content.ContextCompat.getColor(this@PhoneActivity, android.R.color.black)
                    )
                    this.text.setTextColor(
                        androidx.core.content.ContextCompat.getColor(this@PhoneActivity, android.R.color.black)
                    )
                } else {
                    this.icon.setColorFilter(
                        androidx.core.content.ContextCompat.getColor(this@PhoneActivity, R.color.gray_66)
                    )
                    this.text.setTextColor(
                        androidx.core.content.ContextCompat.getColor(this@PhoneActivity, R.color.gray_66)
                    )
                }
            }
        }
    }

    /* ---------------- PHONE INPUT ---------------- */

    private fun setupPhoneInput() {
        val formatted = getFormattedPhone()

        binding?.phoneEdit?.apply {
            // Set before the formatter is attached, so this prefill does not trigger it; the
            // refreshSubmitState call below covers the button instead.
            setText(formatted)

            addTextChangedListener(
                PhoneNumberFormatter {
                    refreshSubmitState()
                }
            )

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && buttonEnabled) {
                    submitPhone()
                }
                false
            }

            requestFocus()
            refreshSubmitState()
        }
    }

    private fun refreshSubmitState() {
        setSubmitEnabled(isPhoneValid())
    }

    /* ---------------- SUBMIT ---------------- */

    private fun submitPhone() {
        val number = viewModel.sanitizePhone(
            binding?.phoneEdit?.text.toString()
        )

        // Re-checks the same 11-digit minimum as isPhoneValid, so a 10-digit sanitized number
        // shows a toast and sends nothing.
        if (number.length < 11) {
            showToast(getString(R.string.notification_enter_correct_phone_number))
            return
        }

        // Logged only after the number passes the length check.
        TabLogger.logTabSelection(viewModel.getTab())

        hideKeyboard()
        showProgressDefault()

        // Progress is shown before this call; this class learns of failures only through
        // errorCodeData, observed in observeLoginError.
        viewModel.fetchPublicKey(
            this,
            number,
            application as App
        )
    }

    /* ---------------- ERRORS ---------------- */

    private fun showErrorSheet(
        errorType: AuthError,
        action: (AuthError) -> Unit
    ) {
        // Limit errors offer the other channel on the confirm button, e.g. TELEGRAM_LIMIT_ERROR
        // suggests SMS; every other error gets a plain acknowledgement.
        val positiveText = when (errorType) {
            AuthError.TELEGRAM_LIMIT_ERROR ->
                getString(R.string.try_source, "SMS")
            AuthError.SMS_LIMIT_ERROR,
            AuthError.SMS_AERO_LIMIT_ERROR ->
                getString(R.string.try_source, "Telegram")
            else ->
                getString(R.string.button_good)
        }
        val title = getString(errorType.titleId)
        val text = getString(errorType.messageId)

        AlternateAlertBottomSheetDialogFragment.Builder()
            .setTitle(title)
            .setMessage(text)
            .setConfirmText(positiveText)
            .setConfirmListener { sheet ->
                sheet.dismiss()
                // The sheet is dismissed before the action, so a tab switch happens with the sheet
                // already closed.
                action(errorType)
            }
            .build()
            .show(supportFragmentManager, "showErrorBottomSheet")
    }

    private fun showSomethingWentWrong() {
        showFullScreenError(
            null,
            ErrorFragment.Builder()
                .setTitle(getString(R.string.title_something_went_wrong))
                .setMessage(getString(R.string.please_try_again))
                .setButtonText(getString(R.string.report_problem))
                .setOnButtonClick {
                    viewModel.sendReport(
                        this,
                        binding?.phoneEdit?.text.toString(),
                        {
                            dismissErrorFragment()
                            showReportedSheet()
                        }
                    )
                }
        )
    }

    private fun showReportedSheet() {
        showFullScreenError(
            null,
            ErrorFragment.Builder()
                .setTitle(getString(R.string.info_reported))
                .setMessage(getString(R.string.info_reported_message))
                .setButtonText(getString(R.string.button_good))
                .setOnButtonClick {
                    dismissErrorFragment()
                }
        )
    }

    private fun handleLoginError(errorCode: Int) {
        val errorType = AuthError.fromCode(errorCode)

        // Code 123 skips the bottom sheet and shows the full-screen error with a report button
        // instead.
        if (errorCode == 123) {
            showSomethingWentWrong()
            return
        }

        // Confirming a limit error flips the channel; for other errors confirming only closes the
        // sheet.
        showErrorSheet(errorType) {
            when (errorType) {
                AuthError.TELEGRAM_LIMIT_ERROR -> switchTab()
                AuthError.SMS_LIMIT_ERROR -> switchTab()
                AuthError.SMS_AERO_LIMIT_ERROR -> switchTab()
                else -> Unit
            }
        }
    }

    /* ---------------- HELPERS ---------------- */

    private fun switchTab() {
        // Any channel other than TELEGRAM switches to TELEGRAM.
        val newTab = if (viewModel.getTab() == MessageChannel.TELEGRAM) {
            MessageChannel.SMS
        } else {
            MessageChannel.TELEGRAM
        }

        viewModel.setTabPosition(newTab.position)
        // select() also fires the tab listener, which sets the position again and updates colours
        // and the button label.
        binding?.tabLayout?.getTabAt(newTab.position)?.select()
    }

    private fun updateSubmitLabel(position: Int) {
        // Position 0 is taken as Telegram here directly, not through MessageChannel.
        val method = if (position == 0)
            getString(R.string.telegram)
        else
            getString(R.string.sms)

        binding?.nextButton?.text =
            getString(R.string.get_code_via, method)
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        buttonEnabled = enabled
        binding?.nextButton?.isEnabled = enabled
    }

    private fun setupLoyaltyText() {
        binding?.let { views ->
            val text = getText(R.string.registration_phone_swip_loyalty) as SpannedString
            val links = viewModel.buildPolicyLinks(this, text)

            views.policy.text = links
            views.policy.movementMethod = LinkMovementMethod.getInstance()
            // Zero is a transparent colour, so tapping a policy link shows no highlight.
            views.policy.highlightColor = 0
        }
    }

    private fun observeLoginError() {
        viewModel.errorCodeData.observe(this) {
            handleLoginError(it)
        }
    }

    private fun parseLoginError() {
        try {
            // -2130 serves as the marker for a missing extra; only a code actually present in the
            // intent is handled.
            val code = intent.getIntExtra("LOGIN_ERROR_CODE", -2130)
            if (code != -2130) handleLoginError(code)
        } catch (e: Exception) {
            LogManager.logError("parseLoginError error $e")
        }
    }

    private fun restoreActiveTab(tabLayout: TabLayout) {
        // Without the extra, tab 0 is restored; an index with no tab leaves the selection
        // unchanged while the view model still stores that index.
        val activeTab = intent.getIntExtra("CURRENT_TAB", 0)
        viewModel.setTabPosition(activeTab)

        timber.log.Timber
            .tag("user7421")
            .d("setActiveTab $activeTab")

        tabLayout.getTabAt(activeTab)?.select()
    }

    private fun getFormattedPhone(): String =
        try {
            val rawPhone = intent.getStringExtra("PHONE_NUMBER").orEmpty()
            // The normalized number loses its plus sign before prefilling; any exception leaves
            // the field empty.
            AppInfo.normalizePhone(rawPhone).replace("+", "")
        } catch (e: Exception) {
            LogManager.logError("getFormattedPhone error $e")
            ""
        }

    private fun isPhoneValid(): Boolean {
        val digits = viewModel.sanitizePhone(
            binding?.phoneEdit?.text.toString()
        )
        // Drives the submit button: the sanitized text needs at least 11 characters, matching the
        // check in submitPhone.
        return digits.isNotEmpty() && digits.length >= 11
    }
}
