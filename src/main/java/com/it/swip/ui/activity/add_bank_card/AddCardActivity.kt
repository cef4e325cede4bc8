/*
 * The screen checks the card fields locally, then asks the view model for the server's key and
 * hands the card to addCard. Failures come back through the view model's errors and responses
 * LiveData, and the result of the 3-D Secure page comes back through onActivityResult. The
 * toolbar's up arrow, the system back button and a cancelled form all leave through one path,
 * which may open the home screen.
 */
package com.it.swip.ui.activity.add_bank_card

import android.content.Intent
import android.os.Bundle
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.addbankcard.AddBankCardViewModel
import app.base.BaseActivity
import app.binding.FragmentAddbankcardBinding
import app.display.CardValidator
import com.it.swip.R
import com.it.swip.ui.activity.InformationActivity
import com.it.swip.ui.activity.main_activity.MoneyActivity

/**
 * The bank card form. A card that passes the form's checks is bound through AddBankCardViewModel:
 * the cryptogram made with the server's key, the deferred result polled, the 3-D Secure page
 * (WebViewActivity, request 101) when the bank asks for it.
 *
 * Extras: "fromwallet", "fast_add_bank_card", "navigate_to_main" (read by the view model: where to
 * go after the card is added), "start_main_on_cancel" (leaving the form opens the home screen).
 */
class AddCardActivity : BaseActivity() {
    private lateinit var binding: FragmentAddbankcardBinding
    private lateinit var viewModel: AddBankCardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        binding = FragmentAddbankcardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model is scoped to this activity and reads its own extras from the start
        // intent.
        viewModel = ViewModelProvider(this)[AddBankCardViewModel::class.java]
        viewModel.readArguments(intent)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The up arrow goes through the dispatcher, so it reaches the callback below and behaves
        // like the system back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = leave()
        })

        // Makes the agreement text clickable, and a tap opens the information screen;
        // LinkMovementMethod is needed for the link spans to take taps.
        binding.privacyTextview.text = viewModel.linkifyTitle(SpannedString(getText(R.string.add_card_agreement))) {
            startActivity(Intent(this, InformationActivity::class.java))
        }
        binding.privacyTextview.movementMethod = LinkMovementMethod.getInstance()
        binding.errorMessage.visibility = View.GONE
        binding.nextButton.setOnClickListener { onNextClick() }

        // Both observers remove the progress shown by onNextClick before reporting, so a failed
        // call never leaves the spinner on screen.
        viewModel.errors.observe(this) { (call, t) ->
            removeProgress()
            onFailureResponse(call, t)
        }
        viewModel.responses.observe(this) { response ->
            removeProgress()
            onResponseUnsuccessful(response)
        }
    }

    private fun onNextClick() {
        val pan = binding.cardNumEdittext.text?.toString().orEmpty()
        val date = binding.cardDateEdittext.text?.toString().orEmpty()
        val cvv = binding.cardCvvEdittext.text?.toString().orEmpty()
        // The first failing check sets the message. Only digits are counted, so a date of "12/25"
        // passes with four digits, while "12/5" fails with three. The CVV must have exactly three
        // digits.
        val error = when {
            !CardValidator.isValidLuhn(pan) -> R.string.add_card_invalid_number
            date.filter { it.isDigit() }.length != 4 -> R.string.add_card_invalid_date
            cvv.filter { it.isDigit() }.length != 3 -> R.string.add_card_invalid_cvv
            else -> null
        }
        if (error != null) {
            binding.errorMessage.setText(error)
            binding.errorMessage.visibility = View.VISIBLE
            return
        }
        // An error from an earlier attempt is hidden again before the new request starts.
        binding.errorMessage.visibility = View.GONE
        hideKeyboard()
        showProgressDefault()
        // The key is fetched first because the card data is sent to the view model together with
        // it.
        viewModel.getCryptogramKey { key ->
            viewModel.addCard(pan, date, cvv, key ?: "", this)
        }
    }

    @Deprecated("The 3-D Secure page is started by the view model with startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to the base class alone.
        if (requestCode != REQUEST_3DS) return
        if (resultCode == RESULT_OK) {
            // The bank has confirmed: the binding's status is polled again until it is final.
            viewModel.checkDeferredStatusWithDelay(this)
        } else {
            // Any other result, a cancelled page included, ends the attempt with a generic error.
            removeProgress()
            binding.errorMessage.setText(R.string.error_something_went_wrong)
            binding.errorMessage.visibility = View.VISIBLE
        }
    }

    private fun leave() {
        // The flag is set by a caller that expects the home screen to be shown when the form is
        // left.
        if (intent.getBooleanExtra("start_main_on_cancel", false)) {
            startActivity(Intent(this, MoneyActivity::class.java))
        }
        finish()
    }

    companion object {
        /**
         * The only request code onActivityResult acts on.
         */
        private const val REQUEST_3DS = 101
    }
}
