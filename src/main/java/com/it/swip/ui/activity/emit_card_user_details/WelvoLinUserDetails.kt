/*
 * Collects user details for an offer or loyalty card and submits them. The form fields come from
 * UserDetailsViewModel, which adds each field view to this screen through callbacks given in
 * onCreate. Submit stays disabled until the required fields are filled and the email is valid.
 * Fields are prefilled from the stored profile, and the first empty one gets the keyboard. On
 * submit the entered values go either to loyalty-card activation or to applying the offer,
 * depending on an intent flag. On success the screen either finishes with RESULT_OK or first shows
 * a BraveToFragment, and the activity finishes only when that fragment is dismissed.
 */
package com.it.swip.ui.activity.emit_card_user_details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.DiscountCard
import com.it.swip.model.FieldType
import com.it.swip.model.UserProfile
import com.it.swip.ui.activity.main_activity.MoneyActivity
import com.rengwuxian.materialedittext.MaterialEditText
import app.base.BaseActivity
import app.binding.UserDetailsForWelvoLinBinding
import app.db.AppSettings
import app.db.RealmController
import app.display.AppHelper
import app.display.FormFieldBuilder
import app.display.TextWatcherAdapter
import app.display.setupFullscreenInsets
import app.welvolin.userdetails.UserDetailsViewModel
import app.braveto.BraveToFragment
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics.Analytics
import retrofit2.Call
import retrofit2.Response

class WelvoLinUserDetails : BaseActivity() {

    private val viewModel: UserDetailsViewModel by viewModels()
    /**
     * Null until onCreate inflates the layout; every use goes through safe calls, so an earlier
     * call does nothing.
     */
    private var binding: UserDetailsForWelvoLinBinding? = null

    private fun onSubmitClick(view: View) {
        submitForm()
    }

    private fun submitForm() {
        showProgress()
        // Keys are each item's fieldName, so if two items share a name the later one wins.
        // Birthday sends viewModel.birthDay (ISO format) instead of the dotted text shown in the
        // field.
        val data = HashMap<String?, String?>()
        viewModel.formItems.forEach { item ->
            val key = item.fieldName
            data[key] = if (key == "birthday") viewModel.birthDay else item.trimmedText
        }

        // This branch returns early, so the referrer key is never added when activating a loyalty
        // card.
        if (intent.getBooleanExtra("activate_loyalty_card", false)) {
            viewModel.activateLoyaltyCard2(
                data,
                { cardAdded, update -> onLoyaltyCardActivated(cardAdded, update) },
                { response -> onActivateFailure(response) },
                { call, throwable -> onActivateCallFailure(call, throwable) }
            )
            return
        }

        // A missing or empty referral_id leaves the referrer key out entirely rather than sending
        // an empty value.
        if (!TextUtils.isEmpty(intent.getStringExtra("referral_id"))) {
            data["referrer"] = intent.getStringExtra("referral_id")
        }
        viewModel.applyOffer(
            data,
            { cardAdded, update -> onOfferApplied(cardAdded, update) },
            { onOfferRequestFailed() },
            { onOfferNetworkFailure() }
        )
    }

    /**
     * When withBraveTo is true, the result and finish are deferred to onBraveToCallback, which
     * runs when the fragment is dismissed.
     */
    private fun onLoyaltyCardActivated(
        withBraveTo: Boolean,
        update: DiscountCard.CustomerSegmentUpdate,
    ) {
        removeProgress()
        if (withBraveTo) {
            showBraveTo(update)
        } else {
            Analytics.tag("dev_user")
                .log("ACTIVATE_LOYALTY_CARD")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun onActivateFailure(response: Response<*>) {
        removeProgress()
        onResponseUnsuccessful(response)
    }

    private fun onActivateCallFailure(call: Call<*>, throwable: Throwable) {
        removeProgress()
        onFailureResponse(call, throwable)
    }

    /**
     * Unlike loyalty activation, the offer path clears the stored image URI for referral cards and
     * passes true to navigateToMainIfRequired, so a relaunched main screen gets show_card_added =
     * true.
     */
    private fun onOfferApplied(
        withBraveTo: Boolean,
        update: DiscountCard.CustomerSegmentUpdate,
    ) {
        removeProgress()
        if (intent.getBooleanExtra("activate_referral_card", false)) {
            AppSettings.setImageUri(null)
        }
        if (withBraveTo) {
            showBraveTo(update)
        } else {
            Analytics.tag("dev_user")
                .log("initApplyOffer successRequest")
            setResult(Activity.RESULT_OK)
            navigateToMainIfRequired(true)
            finish()
        }
    }

    /**
     * Progress is removed before the error dialog appears; confirming only dismisses the error
     * fragment, so the user stays on the form and can submit again.
     */
    private fun onOfferRequestFailed() {
        removeProgress()
        showSomethingWentWrongWithConfirm(null) { dismissProgressOnRequestFailure() }
    }

    private fun dismissProgressOnRequestFailure() {
        dismissErrorFragment()
    }

    private fun onOfferNetworkFailure() {
        removeProgress()
        showSomethingWentWrongWithConfirm(null) { dismissProgressOnNetworkFailure() }
    }

    private fun dismissProgressOnNetworkFailure() {
        dismissErrorFragment()
    }

    // Focuses the first form field without text; the loop stops at that field even if it has no view.
    private fun focusFirstEmptyField() {
        // Example: with items [firstName = "Ann", email = "", lastName = ""], the loop stops at
        // email and lastName is never considered.
        for (item in viewModel.formItems) {
            if (!TextUtils.isEmpty(item.trimmedText)) continue
            val editText = item.editText
            if (editText != null) {
                editText.post { showKeyboardFor(editText) }
            }
            break
        }
    }

    /**
     * The posted runnable can run after the activity has started finishing, so focus and keyboard
     * are skipped in that case.
     */
    private fun showKeyboardFor(editText: MaterialEditText) {
        if (!isFinishing && !isDestroyed) {
            editText.requestFocus()
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * If creating or showing the fragment throws, the error is only logged; no result is set and
     * the screen stays open.
     */
    private fun showBraveTo(update: DiscountCard.CustomerSegmentUpdate) {
        try {
            val fragment = BraveToFragment.fromUpdate(update)
            fragment.setOnDismissCallback { onBraveToCallback() }
            showFragment(fragment)
        } catch (e: Exception) {
            LogManager.log("showBraveTo error $e")
        }
    }

    private fun onBraveToCallback() {
        Analytics.tag("dev_user")
            .log("braveToFragment setCallback")
        setResult(Activity.RESULT_OK)
        finish()
    }

    // Email and birthday fields are optional; every other field must have text.
    private fun updateSubmitEnabledInternal(isCorrectEmail: Boolean = viewModel.emailValid) {
        var allFilled = true
        for (item in viewModel.formItems) {
            val type = item.offerFormField?.type
            if (type == FieldType.EMAIL || type == FieldType.BDAY) continue
            if (!item.hasText()) {
                allFilled = false
                break
            }
        }
        // Example: all required fields filled but an invalid email gives false && … = disabled.
        // The default argument reads viewModel.emailValid, while the flow collector passes the
        // freshly emitted value instead.
        binding?.proceedBtn?.isEnabled = allFilled && isCorrectEmail
    }

    private fun fillFormFields() {
        // Runs in lifecycleScope, so the profile load and the field updates stop if the activity
        // is destroyed.
        lifecycleScope.launch {
            try {
                val getProfileJob: Deferred<UserProfile?> = async {
                    RealmController.getInstance(this@WelvoLinUserDetails).getProfileAsync()
                }
                val profileLightModel = getProfileJob.await()
                for (item in viewModel.formItems) {
                    when (item.fieldName) {
                        "lastName" -> item.editText?.setText(profileLightModel?.lastName)
                        "middleName" -> item.editText?.setText(profileLightModel?.middleName)
                        "email" -> item.editText?.setText(profileLightModel?.emailAddress)
                        "firstName" -> item.editText?.setText(profileLightModel?.firstName)
                        "birthday" -> {
                            // A missing birthday becomes -1, and any value ≤ 0 is skipped. This
                            // leaves both the field and viewModel.birthDay unchanged.
                            val birthdayTime = profileLightModel?.birthday ?: -1L
                            if (birthdayTime > 0) {
                                // The same timestamp is formatted twice: with dots for display and
                                // in ISO format for the value sent on submit.
                                item.editText?.setText(FormFieldBuilder.dotDateFormat.format(birthdayTime))
                                viewModel.birthDay = FormFieldBuilder.isoDateFormat
                                    .format(birthdayTime)
                            }
                        }
                    }
                }
            } catch (exception: Exception) {
                LogManager.log("fillFormFields error $exception")
            }
        }
    }

    /**
     * Logs the flag, then finishes the activity whether or not the main screen is started.
     */
    private fun navigateToMainIfRequired(showCardAdded: Boolean) {
        Analytics.tag("dev_user")
            .log("navigateToMainIfRequired showCardAdded $showCardAdded")
        if (intent.getBooleanExtra("navigate_to_main", false)) {
            val mainIntent = Intent(this, MoneyActivity::class.java)
            // NEW_TASK together with CLEAR_TASK clears the existing task, so MoneyActivity becomes
            // the root of a new task.
            mainIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            mainIntent.putExtra("show_card_added", showCardAdded)
            startActivity(mainIntent)
        }
        finish()
    }

    /**
     * Closing from the toolbar reaches the main screen, if requested, with show_card_added =
     * false.
     */
    private fun onNavigationClick(view: View?) {
        navigateToMainIfRequired(false)
    }

    private fun onFinishRequested() {
        Analytics.tag("dev_user").log("!!!! finishActivity")
        finish()
    }

    private fun addFieldView(editText: AppCompatEditText, index: Int) {
        binding?.fieldsContainer?.addView(editText, index)
    }

    private fun createEmailWatcher(): TextWatcher = TextWatcherAdapter { onEmailChanged() }

    private fun onEmailChanged() {
        updateSubmitEnabledInternal()
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // Collects emailValidFlow for as long as the lifecycleScope lives, and recomputes the
        // button state on the main thread for each emitted validity.
        lifecycleScope.launch {
            viewModel.emailValidFlow.collect { isValid ->
                withContext(Dispatchers.Main) {
                    updateSubmitEnabledInternal(isValid)
                }
            }
        }
        return super.onCreateView(name, context, attrs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An upgrade dialog recreated with the screen gets its dismiss callback back.
        supportFragmentManager.fragments.filterIsInstance<BraveToFragment>()
            .forEach { it.setOnDismissCallback { onBraveToCallback() } }
        Analytics.tag("screens_swip_app")
            .log("WelvoLinUserDetails")
        binding = UserDetailsForWelvoLinBinding.inflate(layoutInflater)
        // The layout must be set before the toolbar, the view model's field insertion and the
        // button lookups below, all of which go through binding.
        setContentView(binding?.root)
        setSupportActionBar(binding?.toolbar)
        binding?.let { currentBinding ->
            currentBinding.toolbar.setNavigationOnClickListener { view: View? ->
                onNavigationClick(
                    view
                )
            }
            val root = currentBinding.root
            setupFullscreenInsets(root, window)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_close_black)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        val intent = getIntent()
        // Must run before the enablement, prefill and focus steps, because they all iterate
        // viewModel.formItems. The callbacks let the view model close the screen, insert each
        // field view at its index in fieldsContainer, and obtain an email watcher that re-checks
        // the button.
        viewModel.initFromIntent(
            this,
            intent,
            { onFinishRequested() },
            { editText, i -> addFieldView(editText, i) },
            { createEmailWatcher() }
        )
        val merchantOffer = viewModel.merchantOffer
        // The offer and its agreement text are available only after initFromIntent. A null offer
        // or null agreement leads to empty text.
        val finalOfferPolicy: String? = merchantOffer?.getUserAgreement()
        binding?.let { currentBinding ->
            currentBinding.proceedBtn.setOnClickListener { view: View -> onSubmitClick(view) }
            val tvAboutOffer = currentBinding.welvoLinAboutOffer
            // An empty or null policy shows "", otherwise the text is rendered as HTML.
            // LinkMovementMethod makes links in that text clickable.
            tvAboutOffer.setText(if (TextUtils.isEmpty(finalOfferPolicy)) "" else AppHelper.fromHtml(
                finalOfferPolicy
            ))
            tvAboutOffer.movementMethod = LinkMovementMethod.getInstance()
        }
        // Sets the button state for the form before any prefill. Prefill runs in a coroutine, so
        // focusFirstEmptyField may check field texts before the profile values arrive.
        updateSubmitEnabledInternal()
        fillFormFields()
        focusFirstEmptyField()
        viewModel.attachBirthdayListener(this)
        viewModel.attachEmailListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending view-model requests are cancelled when the screen is destroyed.
        viewModel.cancelRequests()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles the item with id R.id.home the same way as toolbar navigation. super is still
        // called for every item.
        if (item.getItemId() == R.id.home) {
            navigateToMainIfRequired(false)
        }
        return super.onOptionsItemSelected(item)
    }
}
