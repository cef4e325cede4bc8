/*
 * Backs a form screen: it turns offer fields carried in an intent into edit texts, checks the
 * email field, drives a birthday picker and sends the filled values to two server calls.
 * initFromIntent must run first, because it sets merchantOffer, merchantId and formItems, which
 * every other method reads. The email and birthday listeners find their fields in formItems by
 * name. Email changes flow into emailValid and emailValidFlow, and picker choices flow into
 * birthDay. The two requests are queued through Retrofit and keep their Call so cancelRequests can
 * stop them; the nested callback classes map each response to the caller's lambdas.
 */
package app.welvolin.userdetails

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.display.FormFieldBuilder
import app.display.hideKeyboard
import androidx.core.content.ContextCompat
import app.network.ApiClient
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.it.swip.App
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.DiscountCard
import com.it.swip.model.IntegrationConfig
import com.it.swip.model.IntegrationForm
import com.it.swip.model.OfferFormInput
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import java.util.Date
import java.util.GregorianCalendar

/**
 * Presentation logic of the user details screen:
 * form-field construction, email validation, and network calls.
 */
class UserDetailsViewModel : ViewModel() {

    /**
     * Set only by initFromIntent; its id forms part of the applyOffer request.
     */
    var merchantOffer: IntegrationConfig? = null
        private set
    /**
     * Holds one entry per form field whose type is not null, in the order the form lists them, and
     * stays empty when the intent carries no form.
     */
    var formItems: List<OfferFormInput> = emptyList()
        private set
    /**
     * Holds the chosen date in FormFieldBuilder.isoDateFormat, while the field itself shows the
     * dot format; it stays empty until the picker reports a date.
     */
    var birthDay: String = ""
    var emailValid = false
        private set
    /**
     * Read from the intent; initFromIntent finishes the screen when it is null or empty, so both
     * requests can count on it after a normal start.
     */
    private var merchantId: String? = null

    /**
     * Starts from emailValid at construction, which is false, then takes the first check in
     * attachEmailListener and each change of the email text. A StateFlow skips equal values, so
     * collectors see only transitions.
     */
    private val emailValidState = MutableStateFlow(emailValid)
    /**
     * Collectors get a read-only view, and only this class writes the value.
     */
    val emailValidFlow: StateFlow<Boolean> = emailValidState

    /**
     * Each request replaces the held call, so cancelRequests reaches only the latest call of each
     * kind.
     */
    private var applyOfferCall: Call<DiscountCard>? = null
    private var activateCall: Call<DiscountCard>? = null

    /**
     * Reads the offer data from the intent, creates the form field views with the
     * text watcher from [getTextWatcher] and hands them to [addView]. Finishes the
     * activity when the data is missing or cannot be read.
     */
    fun initFromIntent(
        context: Context,
        intent: Intent,
        finishActivity: () -> Unit,
        addView: (AppCompatEditText, Int) -> Unit,
        getTextWatcher: () -> TextWatcher
    ) {
        try {
            // A cast that fails throws, and the catch below turns that into finishing the
            // activity.
            merchantOffer =
                intent.getSerializableExtra("merchant_offer") as IntegrationConfig?
            val offerForm =
                intent.getSerializableExtra("offer_form") as IntegrationForm?
            merchantId = intent.getStringExtra("merchantId")
            // A missing form is allowed and leaves no fields, but a form present without a fields
            // list, or a missing merchantId, ends the screen.
            if ((offerForm != null && offerForm.fields == null)
                || TextUtils.isEmpty(merchantId)
            ) {
                finishActivity()
                return
            }
            if (offerForm != null) {
                // getTextWatcher is called once, so every field shares the same watcher instance.
                formItems = createFormItems(offerForm, context, getTextWatcher())
            }
            // The index is the position in formItems after fields without a type were dropped, so
            // an entry without an edit text is skipped but still uses up its index.
            formItems.forEachIndexed { index, input ->
                input.editText?.let { addView(it, index) }
            }
        } catch (e: Exception) {
            // Any failure above lands here, including a failing cast or a failing view creation.
            LogManager.logError("initObjects finishActivity error $e")
            finishActivity()
        }
    }

    /**
     * Validates the email field and validates it again on every change,
     * publishing the result to [emailValidFlow].
     */
    fun attachEmailListener() {
        val emailInput = formItems.firstOrNull { it.fieldName == "email" }
        val editText = emailInput?.editText
        // This runs before the null check. Without an email field, the text is null, which
        // counts as empty, so emailValid ends true. The first
        // result goes to emailValidFlow too, so a later invalid text is a transition its
        // collectors see (the profile may have filled a valid email before this runs).
        emailValid = editText?.text?.toString().checkEmailFormat()
        emailValidState.value = emailValid
        if (editText == null) return
        // Each call adds one more watcher to the same field.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(value: Editable?) {
                // viewModelScope runs on the main dispatcher, so the view changes below happen on
                // the UI thread, and the coroutine is cancelled with the view model.
                viewModelScope.launch {
                    val isValid = value.toString().checkEmailFormat()
                    emailValid = isValid
                    if (isValid) {
                        editText.setTextColor(Color.BLACK)
                        editText.error = null
                    } else {
                        editText.setTextColor(Color.RED)
                        editText.error = App.instance.getString(R.string.enter_correct_email)
                    }
                    // emit on a MutableStateFlow does not suspend, and an unchanged result reaches
                    // no collector.
                    emailValidState.emit(isValid)
                }
            }
        })
    }

    /**
     * Opens the birthday date picker when the birthday field is touched.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attachBirthdayListener(activity: Activity) {
        val birthdayInput = formItems.firstOrNull { it.fieldName == "birthday" }
        val editText = birthdayInput?.editText ?: return
        // Returning true on ACTION_DOWN consumes the touch, so the field never takes focus or
        // opens the keyboard; other actions pass through with false.
        editText.setOnTouchListener { _, event ->
            if (event.action != MotionEvent.ACTION_DOWN) return@setOnTouchListener false
            clearFocuses(activity)
            showBirthdayPicker(activity, editText)
            true
        }
    }

    /** Cancels in-flight network calls. */
    fun cancelRequests() {
        // Cancelling a call that already finished does nothing, and a cancelled call still reports
        // to onFailure of its callback.
        applyOfferCall?.cancel()
        activateCall?.cancel()
    }

    fun applyOffer(
        params: Map<String?, String?>,
        successRequest: (Boolean, DiscountCard.CustomerSegmentUpdate) -> Unit,
        notSuccessRequest: () -> Unit,
        errorRequest: () -> Unit
    ) {
        applyOfferCall = ApiClient.endpoint.applyOffer(
            merchantId, merchantOffer?.id.toString(), params
        )
        // Retrofit on Android delivers the callback on the main thread, so the lambdas may touch
        // views.
        applyOfferCall?.enqueue(
            ApplyOfferCallback(successRequest, notSuccessRequest, errorRequest)
        )
    }

    fun activateLoyaltyCard2(
        params: Map<String?, String?>,
        successRequest: (Boolean, DiscountCard.CustomerSegmentUpdate) -> Unit,
        notSuccessRequest: (Response<DiscountCard>) -> Unit,
        errorRequest: (Call<DiscountCard>, Throwable) -> Unit
    ) {
        // Unlike applyOffer, this request carries no offer id.
        activateCall = ApiClient.endpoint.activateLoyaltyCard(merchantId, params)
        activateCall?.enqueue(
            ActivateCardCallback(successRequest, notSuccessRequest, errorRequest)
        )
    }

    /** An empty value counts as valid, since the email is optional. */
    private fun String?.checkEmailFormat(): Boolean {
        // TextUtils.isEmpty is true for both null and "", so a cleared field or a missing field
        // counts as valid.
        if (TextUtils.isEmpty(this)) return true
        return Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

    /**
     * Fields with a null type are dropped before any view is made, and a null fields list yields
     * an empty list.
     */
    private fun createFormItems(
        offerForm: IntegrationForm,
        ctx: Context,
        textWatcher: TextWatcher
    ): List<OfferFormInput> =
        offerForm.fields
            ?.filter { it.type != null }
            ?.map { field ->
                val editText = FormFieldBuilder.createField(ctx, field)
                editText.addTextChangedListener(textWatcher)
                OfferFormInput(field, editText)
            }
        ?: emptyList()

    private fun clearFocuses(activity: Activity) {
        formItems.forEach { input ->
            try {
                // The birthday field is left as it is, since touching it opens the picker instead.
                if (input.fieldName != "birthday") {
                    input.editText?.let { editText ->
                        editText.clearFocus()
                        editText.hideKeyboard(activity)
                    }
                }
            } catch (e: Exception) {
                // A failure on one field is logged, and the loop goes on with the rest.
                LogManager.logError("clearFocuses error $e")
            }
        }
    }

    private fun showBirthdayPicker(activity: Activity, editText: AppCompatEditText?) {
        try {
            // Shows a bottom sheet with only day, month and year wheels, and maxDateRange(Date())
            // keeps future dates out of reach.
            SingleDateAndTimePickerDialog.Builder(activity)
                .bottomSheet()
                .curved()
                .defaultDate(GregorianCalendar(DEFAULT_BIRTHDAY_YEAR, DEFAULT_BIRTHDAY_MONTH, DEFAULT_BIRTHDAY_DAY).time)
                .maxDateRange(Date())
                .displayMinutes(false)
                .displayHours(false)
                .displayDays(false)
                .displayMonth(true)
                .displayYears(true)
                .displayDaysOfMonth(true)
                .focusable()
                .mainColor(ContextCompat.getColor(activity, R.color.colorPrimaryV2))
                .listener { date ->
                    editText?.setText(FormFieldBuilder.dotDateFormat.format(date))
                    // Confirming writes the dot format into the field and the ISO format into
                    // birthDay, so the two always come from the same date.
                    birthDay = FormFieldBuilder.isoDateFormat.format(date)
                }
                .displayListener { picker: SingleDateAndTimePicker? ->
                    picker?.addOnDateChangedListener { _, date ->
                        editText?.setText(FormFieldBuilder.dotDateFormat.format(date))
                        // This fires while the wheels turn, so the field and birthDay follow the
                        // picker even before the sheet is confirmed.
                        birthDay = FormFieldBuilder.isoDateFormat.format(date)
                    }
                }
                .display()
        } catch (e: Exception) {
            // A failing picker build is only logged, and the touch still counts as handled.
            LogManager.logError("createTimePicker error $e")
        }
    }

    companion object {
        /**
         * The picker opens on the date that GregorianCalendar builds from these three values.
         */
        private const val DEFAULT_BIRTHDAY_YEAR = 1999
        private const val DEFAULT_BIRTHDAY_MONTH = 1
        private const val DEFAULT_BIRTHDAY_DAY = 1
    }

    /**
     * Maps an applyOffer response to the caller's lambdas without passing on the response or the
     * error.
     */
    class ApplyOfferCallback(
        private val successRequest: (Boolean, DiscountCard.CustomerSegmentUpdate) -> Unit,
        private val notSuccessRequest: () -> Unit,
        private val errorRequest: () -> Unit
    ) : Callback<DiscountCard> {
        override fun onResponse(call: Call<DiscountCard>, response: Response<DiscountCard>) {
            if (response.isSuccessful) {
                val discountCard = response.body()
                // hereIsNews is true only when both the body and its customerSegmentUpdate exist.
                // Otherwise the caller gets false and an empty CustomerSegmentUpdate, so the
                // update it receives is never null; for example, a 200 with no body gives (false,
                // CustomerSegmentUpdate()).
                val hereIsNews = discountCard != null
                        && discountCard.customerSegmentUpdate != null
                val update =
                    discountCard?.customerSegmentUpdate
                        ?: DiscountCard.CustomerSegmentUpdate()
                successRequest(hereIsNews, update)
            } else {
                // A non-2xx status lands here, while network errors go to onFailure instead.
                notSuccessRequest()
            }
        }

        override fun onFailure(call: Call<DiscountCard>, t: Throwable) {
            errorRequest()
        }
    }

    /**
     * Does the same mapping as ApplyOfferCallback, but its failure lambdas receive the Response,
     * or the Call and Throwable, to inspect.
     */
    class ActivateCardCallback(
        private val successRequest: (Boolean, DiscountCard.CustomerSegmentUpdate) -> Unit,
        private val notSuccessRequest: (Response<DiscountCard>) -> Unit,
        private val errorRequest: (Call<DiscountCard>, Throwable) -> Unit
    ) : Callback<DiscountCard> {
        override fun onResponse(call: Call<DiscountCard>, response: Response<DiscountCard>) {
            if (response.isSuccessful) {
                val discountCard = response.body()
                val hereIsNews = discountCard != null
                        && discountCard.customerSegmentUpdate != null
                val update =
                    discountCard?.customerSegmentUpdate
                        ?: DiscountCard.CustomerSegmentUpdate()
                successRequest(hereIsNews, update)
            } else {
                // The whole error response is handed over, so the caller can read its status code
                // or error body.
                notSuccessRequest(response)
            }
        }

        override fun onFailure(call: Call<DiscountCard>, t: Throwable) {
            // Also reached when activateCall is cancelled through cancelRequests.
            errorRequest(call, t)
        }
    }
}
