package com.it.swip.ui.activity.code_screen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.it.swip.R
import com.it.swip.log.EventLogger
import com.it.swip.log.LogManager
import com.it.swip.ui.activity.phone.PhoneActivity
import app.analytics.Analytics
import app.base.BaseActivity
import app.binding.ActivityCodeBinding
import app.db.AppSettings
import app.display.animateTextChange
import app.display.setupFullscreenInsets
import app.error.CodeViewModel
import app.error.ErrorFragment as FullScreenInfo
import app.inject2.AppInfo
import app.messaging.MessageChannel
import app.types.AuthError
import app.ui.sheet.AlternateAlertBottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CodeActivity : BaseActivity() {

    private var binding: ActivityCodeBinding? = null
    private val viewModel: CodeViewModel by viewModels()
    private var resendTimer: CountDownTimer? = null

    private fun handleError(errorCode: Int, description: String?) {
        // Codes 9 and 12 are shown inline under the code field, the rest as a dialog or screen
        val isInvalid = errorCode == 9 ||
                errorCode == 12

        Analytics.instance.getLogger("tester42")
            .log("handleError errorCode $errorCode")

        // Any code other than 9 or 12 hides the inline error before the dialog or screen is shown.
        setErrorVisible(isInvalid)

        if (!isInvalid) {
            handleOtherError(errorCode, description)
        }
    }

    private fun submitCode(code: String) {
        // The watcher calls this on every change, so only a length of exactly 4 submits; clearing
        // the field to "" never submits again.
        if (code.length == 4) {
            // The reset flow skips the progress indicator and the clear-on-completion callback.
            val isReset = intent.getBooleanExtra("stp_code_reset", false)
            if (isReset) {
                viewModel.uploadSelfie(code, this)
                return
            }

            showProgressDefault()
            viewModel.verifyCode(this, code) {
                // The clear is posted 300 ms later and submits nothing, because the empty text has
                // length 0.
                clearCodeField()
            }
        }
    }

    private fun clearCodeField() {
        setCodeText("", 300)
    }

    private fun handleOtherError(errorCode: Int, description: String?) {
        LogManager.instance.log("handleOtherError errorCode $errorCode description $description")
        val error = AuthError.fromCode(errorCode)
        // A 429 means a different limit per mode, and each one leads to the other channel's tab.
        val isTooMuch = viewModel.isSmsMode && errorCode == 429
        val isTelegramLimit = !viewModel.isSmsMode && errorCode == 429
        val isCodeLimitError = errorCode == 22

        // Branches are checked in order, so code 123 always gets the full-screen error before any
        // limit check.
        when {
            errorCode == 123 -> showSomethingWentWrong()
            isTooMuch -> showErrorBottomSheet(AuthError.SMS_LIMIT_ERROR) { onSmsLimitDismissed(it) }
            isTelegramLimit -> showErrorBottomSheet(AuthError.TELEGRAM_LIMIT_ERROR) {
                onTelegramLimitDismissed(it)
            }
            isCodeLimitError -> showSmsLimitError(description)
            else -> {
                showErrorBottomSheet(error) { type -> onErrorActionDismissed(type) }
            }
        }
    }

    private fun onSmsLimitDismissed(e: AuthError) {
        openPhoneActivity(true)
    }

    private fun onTelegramLimitDismissed(e: AuthError) {
        openPhoneActivity(true)
    }

    private fun onErrorActionDismissed(type: AuthError) {
        // Only limit errors lead anywhere after dismissal; the other errors just close the sheet.
        when (type) {
            AuthError.TELEGRAM_LIMIT_ERROR,
            AuthError.SMS_LIMIT_ERROR -> openPhoneActivity(true)
            else -> Unit
        }
    }

    // Returns to the phone screen, on the other channel's tab when isNeedChangeTab is set
    fun openPhoneActivity(
        isNeedChangeTab: Boolean,
        setupIntent: (Intent) -> Intent = { it },
    ) {
        // With isNeedChangeTab set, the phone screen opens on the channel opposite to the current
        // mode.
        val channel = if (viewModel.isSmsMode) {
            if (isNeedChangeTab) MessageChannel.TELEGRAM else MessageChannel.SMS
        } else {
            if (isNeedChangeTab) MessageChannel.SMS else MessageChannel.TELEGRAM
        }
        val intent = setupIntent(Intent(this, PhoneActivity::class.java))
        intent.putExtra("CURRENT_TAB", channel.position)
        intent.putExtra("PHONE_NUMBER", AppSettings.getNickname())
        // Clearing the task drops this screen, so back from the phone screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun openTelegramChannel() {
        try {
            val telegramIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/VerificationCodes"))
            // Only the Telegram app may handle the link. If it is missing, startActivity throws,
            // and the catch below logs it.
            telegramIntent.setPackage("org.telegram.messenger")
            startActivity(telegramIntent)
        } catch (e: Exception) {
            LogManager.instance.log("navigateToTelegramChannel error $e")
        }
    }

    private fun observeErrors() {
        viewModel.errorState.observe(this) { data ->
            handleError(data.errorCode, data.description)
        }
    }

    private fun resendCode() {
        hideKeyboard()

        hideErrorText()

        // Attempts are restored before a new code is requested.
        viewModel.resetAttempts()

        // The resend lock only restarts once requestCall calls back.
        viewModel.requestCall {
            startResendTimer()
        }
    }

    private fun startResendTimer() {
        startCountdown()
    }

    private fun setupPinInput() {
        binding?.codeEdit?.apply {
            setOnCreateContextMenuListener { menu, view, menuInfo ->
                populateContextMenu(menu, view)
            }

            setOnLongClickListener {
                showContextMenuOnLongClick(it)
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    onCodeTyped(s.toString())
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            requestFocus()
        }
    }

    private fun onCodeTyped(code: String) {
        submitCode(code)
    }

    private fun populateContextMenu(menu: ContextMenu?, view: View?) {
        menu?.add(getString(R.string.enter_code))
            ?.setOnMenuItemClickListener { item ->
                onContextMenuPaste(item)
            }
    }

    private fun onContextMenuPaste(item: MenuItem): Boolean {
        // The menu item does not read the clipboard; it waits for the code from the view model.
        viewModel.awaitSmsCode { code ->
            pasteCode(code)
        }

        return true
    }

    private fun pasteCode(code: String) {
        setCodeText(code, 300)
    }

    private fun showContextMenuOnLongClick(view: View): Boolean {
        view.showContextMenu()
        return true
    }

    private fun setupResendButton() {
        binding?.nextButton?.setOnClickListener { view ->
            onResendClicked(view)
        }
    }

    private fun onResendClicked(view: View) {
        resendCode()
    }

    private fun setupSupportButton() {
        binding?.let {
            if (viewModel.isSmsMode) {
                it.telegramButton.visibility = View.GONE
            } else {
                it.telegramButton.visibility = View.VISIBLE
                it.telegramButton.setOnClickListener { view ->
                    onSupportClicked(view)
                }
            }
        }
    }

    private fun onSupportClicked(view: View) {
        openTelegramChannel()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding?.toolbar)

        val arrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left_black_24dp)

        supportActionBar?.apply {
            title = ""
            setHomeAsUpIndicator(arrow)
            // The up arrow is hidden when shouldDropPinState is set.
            setDisplayHomeAsUpEnabled(!viewModel.getShouldDropPinState())
        }
    }

    private fun setupViews() {
        setupToolbar()

        showPhoneNumber()

        setupPinInput()

        setupResendButton()

        setupSupportButton()
    }

    private fun showPhoneNumber() {
        try {
            val text = AppSettings.getNickname()
            binding?.phoneNumber?.text = AppInfo.instance.formatPhone(text)
        } catch (ex: Throwable) {
            showFullScreenSomethingWentWrong(ex)
        }
    }

    /**
     * The text is set after the delay, and setText fires the watcher, so a filled-in 4-digit code
     * is submitted on its own.
     */
    private fun setCodeText(text: String, delay: Long) {
        binding?.codeEdit?.let { codeEdit ->
            codeEdit.postDelayed({ setPinTextDelayed(codeEdit, text) }, delay)
        }
    }

    private fun setPinTextDelayed(pinEntryEditText: PinEntryEditText, text: String) {
        pinEntryEditText.setText(text)
    }

    private fun showErrorBottomSheet(errorType: AuthError, action: (AuthError) -> Unit) {
        try {
            // Channel code errors get the two-button sheet. ALL_LIMIT_ERROR goes to the phone
            // screen on the same channel and carries its error code.
            val isBlockError = errorType == AuthError.SMS_CODE_ERROR || errorType == AuthError.TELEGRAM_CODE_ERROR
            val isLimitedError = errorType == AuthError.ALL_LIMIT_ERROR

            when {
                isBlockError -> showTelegramCodeError(errorType)
                isLimitedError -> openPhoneActivity(false) { intent ->
                    intent.putExtra("LOGIN_ERROR_CODE", errorType.errorCode)
                    intent
                }
                else -> showErrorSheet(errorType, action)
            }
        } catch (ex: Exception) {
            LogManager.instance.log("showErrorBottomSheet error $ex")
        }
    }

    private fun showErrorSheet(errorType: AuthError, action: (AuthError) -> Unit) {
        val confirmText = when (errorType) {
            // The confirm text names the channel to switch to, which is the opposite of the
            // limited one.
            AuthError.TELEGRAM_LIMIT_ERROR -> getString(R.string.try_source, "SMS")
            AuthError.SMS_LIMIT_ERROR,
            AuthError.SMS_AERO_LIMIT_ERROR -> getString(R.string.try_source, "Telegram")
            else -> getString(R.string.button_good)
        }

        val fragment = AlternateAlertBottomSheetDialogFragment.Builder()
            .setTitle(getString(errorType.titleId))
            .setMessage(getString(errorType.messageId))
            .setConfirmText(confirmText)
            .setConfirmListener { sheet -> onErrorSheetAction(action, errorType, sheet) }
            .build()
        fragment.show(supportFragmentManager, "showErrorBottomSheet")
    }

    private fun onErrorSheetAction(action: (AuthError) -> Unit, e: AuthError, h: AlternateAlertBottomSheetDialogFragment) {
        h.dismiss()
        action(e)
    }

    private fun showSomethingWentWrong() {
        val info = FullScreenInfo.Builder()
            .setTitle(getString(R.string.title_something_went_wrong))
            .setMessage(getString(R.string.please_try_again))
            .setButtonText(getString(R.string.report_problem))
            .setOnButtonClick {
                reportProblem()
            }
        showFullScreenError(null, info)
    }

    private fun reportProblem() {
        viewModel.reportIssue(this, AppSettings.getNickname(), {
            onReportedFinish()
        })
    }

    private fun onReportedFinish() {
        dismissErrorFragment()
        showReportedInfo()
    }

    private fun showSmsLimitError(description: String?) {
        // Only the digits of the description are shown in the message
        val plus = description?.replace("[^0-9]".toRegex(), "") ?: ""

        val fragment = AlternateAlertBottomSheetDialogFragment.Builder()
            .setTitle(getString(R.string.limit_error_title))
            .setMessage(getString(R.string.error_sms_limit_repeat_request_title, plus))
            .setConfirmText(getString(R.string.button_good))
            .setConfirmListener { dismissSheet(it) }
            .build()
        fragment.show(supportFragmentManager, "showErrorBottomSheet")

        // The view model receives the shown sheet and the extracted digits.
        viewModel.handleSmsLimit(this, fragment, plus)
    }

    private fun dismissSheet(h: AlternateAlertBottomSheetDialogFragment) {
        h.dismiss()
    }

    private fun showReportedInfo() {
        val info = FullScreenInfo.Builder()
            .setTitle(getString(R.string.info_reported))
            .setMessage(getString(R.string.info_reported_message))
            .setButtonText(getString(R.string.button_good))
            .setOnButtonClick {
                closeReportedInfo()
            }
        showFullScreenError(null, info)
    }

    private fun closeReportedInfo() {
        dismissErrorFragment()
    }

    // Blocks the resend button for 60 seconds and shows the remaining time
    private fun startCountdown() {
        // Resend stays disabled until onFinish. Any earlier timer is cancelled so two cannot tick
        // at once.
        binding?.nextButton?.isEnabled = false

        resendTimer?.cancel()

        // Runs for 60 s and ticks every 1000 ms; the label shows whole seconds left, so 42500 ms
        // remaining displays as 42.
        resendTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding?.timeText?.let { timeText ->
                    timeText.text = getString(R.string.sms_code_after_specified_seconds).format((millisUntilFinished / 1000).toString())
                    timeText.visibility = View.VISIBLE
                }
            }

            // When the timer runs out, the code counts as not received: the event is logged and
            // the channel's code error is shown.
            override fun onFinish() {
                binding?.let { h ->
                    h.nextButton.isEnabled = true
                    h.timeText.text = ""
                    h.timeText.visibility = View.GONE
                    val error = if (viewModel.isSmsMode) AuthError.SMS_CODE_ERROR else AuthError.TELEGRAM_CODE_ERROR
                    EventLogger.instance.logEvent(
                        viewModel.getCodeChannel(),
                        "not received code",
                        error.errorCode
                    )
                    showErrorBottomSheet(error) {
                        openPhoneActivity(true)
                    }
                }
            }
        }.start()
    }

    private fun showTelegramCodeError(c: AuthError) {
        // The keyboard is hidden on the main thread, then the 400 ms pause runs before the sheet
        // is built, which also happens on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                hideKeyboard()
            }
            delay(400)
            withContext(Dispatchers.Main) {
                try {
                    val blockSource = if (viewModel.isSmsMode) "SMS" else "Telegram"
                    // This is always the channel opposite blockSource.
                    val tryAnotherSource = if (!viewModel.isSmsMode) "SMS" else "Telegram"

                    val fragment = AlternateAlertBottomSheetDialogFragment.Builder()
                        .setTitle(getString(c.titleId))
                        .setMessage(getString(c.messageId))
                        .setCancelText(getString(R.string.continue_with, blockSource))
                        .setConfirmText(getString(R.string.try_source, tryAnotherSource))
                        .setConfirmListener { h -> dismissAndResend(h) }
                        .setCancelListener { h -> dismissOnly(h) }
                        .build()
                    fragment.show(supportFragmentManager, "showErrorBottomSheet")
                } catch (ex: Exception) {
                    LogManager.instance.log("telegramCodeError error $ex")
                }
            }
        }
    }

    private fun dismissAndResend(h: AlternateAlertBottomSheetDialogFragment) {
        h.dismiss()

        // Confirming switches to the other channel; cancel keeps the current one.
        openPhoneActivity(true)
    }

    private fun dismissOnly(h: AlternateAlertBottomSheetDialogFragment) {
        h.dismiss()
    }

    private fun setErrorVisible(isVisible: Boolean) {
        binding?.errorText?.let { txt ->
            txt.visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Every inline error uses up one attempt. In SMS mode only the red message stays;
            // otherwise after 1 s it animates to the attempts-left text in gray.
            if (isVisible) {
                viewModel.decrementAttempts()

                lifecycleScope.launch {
                    txt.text = getString(R.string.not_correct_sms_code)
                    txt.setTextColor(ContextCompat.getColor(txt.context, R.color.warning_red))

                    if (viewModel.isSmsMode) {
                        return@launch
                    }

                    delay(1000)

                    val attempts = viewModel.getAttemptsLeft()
                    txt.animateTextChange(txt.resources.getString(R.string.you_have_attempts, attempts.toString()), R.color.warning_red, R.color.gray)
                }
            }
        }
    }

    private fun hideErrorText() {
        binding?.errorText?.visibility = View.GONE
        // Clears the field with no delay, before a new code is requested.
        setCodeText("", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.fadein, R.anim.fadeout)

        binding = ActivityCodeBinding.inflate(layoutInflater)

        binding?.root?.let { view ->
            setContentView(view)
            setupFullscreenInsets(view, window)
        }

        readIntentExtras()

        setupViews()

        // The resend lock also applies to the first code, counting from screen creation.
        startCountdown()

        observeErrors()
    }

    private fun readIntentExtras() {
        val isFromReset = intent.getBooleanExtra("from_pin_reset", false)
        // If the extra is absent, the screen defaults to SMS mode.
        val isSmsMode = intent.getBooleanExtra("IS_SMS", true)
        val publicKey = intent.getStringExtra("PUBLIC_KEY")
        // A missing public key is passed on as "".
        viewModel.setPinState(isFromReset, isSmsMode, publicKey ?: "")
    }

    override fun onDestroy() {
        // Timer and view callbacks read binding through ?., so after this they do nothing.
        binding = null
        viewModel.cancelCalls()
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val isReset = intent.getBooleanExtra("stp_code_reset", false)

            // In the reset flow, up closes only this screen instead of going through the back
            // dispatcher.
            if (isReset) {
                finish()
                return true
            }

            onBackPressedDispatcher.onBackPressed()
        }

        return false
    }

    override fun onStart() {
        super.onStart()

        // Each start waits for an incoming code again, and the code arrives through the same
        // delayed, auto-submitting path.
        viewModel.awaitSmsCode { code ->
            fillCodeFromExtra(code)
        }
    }

    private fun fillCodeFromExtra(code: String) {
        setCodeText(code, 300)
    }
}
