/*
 * Drives a phone sign-up screen: fetchPublicKey downloads an RSA public key, then phoneSignUp
 * sends the encrypted phone token over the selected message channel and, on success, stores the
 * user data and opens CodeActivity. Failures end up either as an Int posted to errorCodeData for
 * the screen to observe or as a bottom sheet; limit sheets count down and then close themselves.
 * The tab field follows the UI, and requestTab freezes it when a request starts. joinState is set
 * by fetchPublicKey and then read during encryption, so fetchPublicKey is the entry point for a
 * sign-up attempt.
 */
package app.messaging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.it.swip.App
import com.it.swip.R
import com.it.swip.log.EventLogger
import com.it.swip.log.LogManager
import com.it.swip.ui.activity.DocumentActivity
import com.it.swip.ui.activity.code_screen.CodeActivity
import app.base.BaseActivity
import app.crypto.pem.RsaEncryptor
import app.db.AppSettings
import app.display.AppHelper
import app.inject2.AppInfo
import app.network.ApiClient
import app.network.ApiError
import app.network.ErrorUtils
import app.request2.NewPhoneRequest
import app.store.AuthResponse
import app.types.ActiveState
import app.ui.sheet.AlternateAlertBottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PhoneViewModel : ViewModel() {

    /**
     * Holds the latest phone sign-up call so cancelRequest can cancel it; the public key call is
     * not stored here.
     */
    private var request: Call<AuthResponse>? = null

    private var joinState: ActiveState = ActiveState.NONE

    /**
     * Receives a server error code, or 123 on every path that has no usable server code; postValue
     * is used so callbacks on any thread can publish.
     */
    private val _errorCodeData = MutableLiveData<Int>()
    val errorCodeData: LiveData<Int>
        get() = _errorCodeData

    private var publicKey = ""
    private var tab = MessageChannel.TELEGRAM
    private var requestTab = MessageChannel.TELEGRAM

    fun getTab(): MessageChannel {
        return tab
    }

    /**
     * Runs AppInfo.sendLogs on the main dispatcher and passes both callbacks through unchanged; an
     * exception thrown while starting it is only logged, and neither callback is invoked for it.
     */
    fun sendReport(
        activity: BaseActivity,
        phoneNumber: String,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                AppInfo.sendLogs(
                    activity.supportFragmentManager,
                    activity,
                    phoneNumber,
                    onSuccess,
                    onError
                )
            } catch (exception: Exception) {
                LogManager.logError("sendLogs error $exception")
            }
        }
    }

    private fun showSmsLimitSheet(activity: BaseActivity) {
        try {
            val errorSheet = AlternateAlertBottomSheetDialogFragment.Builder()
                .setTitle(activity.getString(R.string.error_sms_limit_exceeded_title))
                .setMessage(activity.getString(R.string.error_sms_limit_exceeded_message))
                .setConfirmText(activity.getString(R.string.button_good))
                .setConfirmListener { sheet: AlternateAlertBottomSheetDialogFragment ->
                    sheet.dismiss()
                }
                .build()
            errorSheet.show(activity.supportFragmentManager, "showErrorBottomSheet")
        } catch (ex: Exception) {
            LogManager.logError("showInternalError error $ex")
        }
    }

    /**
     * Shows the wait message built from the digits of the description, then hands the same sheet
     * to startCountdown, which rewrites and finally dismisses it.
     */
    private fun showLimitRequestSheet(activity: BaseActivity, error: ApiError?) {
        try {
            // Remaining seconds are taken from the digits of the error description
            val value: String = error?.description?.replace(Regex("[^0-9]"), "")
                .orEmpty()
            // The value may be empty when the description has no digits; startCountdown then
            // parses nothing and closes the sheet at once.
            val errorFragment = AlternateAlertBottomSheetDialogFragment.Builder()
                .setTitle(activity.getString(R.string.limit_error_title))
                .setMessage(activity.getString(R.string.error_sms_limit_repeat_request_title, value))
                .setConfirmText(activity.getString(R.string.button_good))
                .setConfirmListener { sheet: AlternateAlertBottomSheetDialogFragment ->
                    sheet.dismiss()
                }.build()
            errorFragment.show(activity.supportFragmentManager, "showErrorBottomSheet")
            startCountdown(activity, errorFragment, value)
        } catch (ex: Exception) {
            LogManager.logError("showLimitRequestError error $ex")
        }
    }

    /**
     * Keeps only digits, so "+1 (23) 45-6" becomes "123456"; null gives "".
     */
    fun sanitizePhone(phone: String?): String {
        return phone?.replace(Regex("\\D"), "").orEmpty()
    }

    /**
     * input is the phone string as phoneSignUp received it, not the sanitized digits; a null body
     * stores a null user id.
     */
    private fun saveSignUpResult(
        response: Response<AuthResponse>,
        input: String,
        application: App
    ) {
        val data: AuthResponse? = response.body()
        AppSettings.setUserId(data?.userId)
        AppSettings.setNickname(input)
        application.savePhone(input)
    }

    private fun startCountdown(
        context: Context,
        errorFragment: AlternateAlertBottomSheetDialogFragment,
        timerVariable: String
    ) {
        // A failed parse leaves time at 0, so the loop is skipped and the sheet is dismissed
        // immediately.
        var time = 0
        try {
            time = timerVariable.toInt()
        } catch (ex: Exception) {
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Decrements before each one-second delay, so for "3" the message shows 2, 1 and 0
                // a second apart and the sheet closes right after 0.
                while (time > 0) {
                    time -= 1
                    delay(1000)
                    // UI updates switch to Main because the loop runs on the IO dispatcher.
                    withContext(Dispatchers.Main) {
                        try {
                            errorFragment.changeMessage(
                                context.getString(
                                    R.string.error_sms_limit_repeat_request_title,
                                    time.toString()
                                )
                            )
                        } catch (ex: Exception) {
                            LogManager.logError("changeTitleValue error $ex")
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    errorFragment.dismiss()
                }
            } catch (ex: Exception) {
                LogManager.logError("changeFragmentTitle error $ex")
            }
        }
    }

    /**
     * errorCode is used only when error is null, for logging and the event; otherwise the code
     * comes from error.code with 123 as the default.
     */
    private fun handlePhoneSignUpError(activity: BaseActivity, error: ApiError?, errorCode: Int?) {
        if (error == null) {
            LogManager.logError("response is not successful but error is null code: $errorCode")
            EventLogger.logEvent(tab, "phoneSignUpError error is null code: $errorCode", 123)
            _errorCodeData.postValue(123)
            return
        }
        val code = error.code ?: 123
        // The send-failure case requires code 1 plus a description that contains either the
        // provider failure text or "429".
        val isFailedToSendSMS = if (code == 1) {
            error.description?.contains("Failed to send sms by provider SMSAERO.") ?: false
                    || error.description?.contains("429") ?: false
        } else {
            false
        }
        // Code 22 alone is enough, and any code whose description contains the limit text also
        // counts.
        val isLimitError = if (code == 22) {
            true
        } else {
            error.description?.contains("Sms request limit exceeded. Next try") ?: false
        }
        EventLogger.logEvent(tab, "phoneSignUpError error: $error", code)
        LogManager.logError("handlePhoneSignUpError errorCode $code error $error")
        // The send-failure check comes first, so a code 1 error whose description matches both
        // patterns shows only the SMS limit sheet; unmatched errors go to errorCodeData instead of
        // a sheet.
        when {
            isFailedToSendSMS -> {
                showSmsLimitSheet(activity)
            }

            isLimitError -> {
                showLimitRequestSheet(activity, error)
            }

            else -> {
                _errorCodeData.postValue(code)
            }
        }
    }

    /**
     * documentType becomes the "type" extra that DocumentActivity reads; buildPolicyLinks passes
     * "user" or "privacy".
     */
    private fun navigateToLink(activity: Activity, documentType: String) {
        try {
            val intent = Intent(activity, DocumentActivity::class.java)
            intent.putExtra("type", documentType)
            activity.startActivity(intent)
        } catch (ex: Exception) {
            LogManager.logError("navigateToDocumentActivity error $ex")
        }
    }

    private fun navitageToCodeActivity(activity: Activity, publicKey: String) {
        try {
            val intent = Intent(activity, CodeActivity::class.java)
            // The channel is the one the code was requested through, so a tab switch during the
            // request does not change this flag.
            intent.putExtra("IS_SMS", requestTab == MessageChannel.SMS)
            intent.putExtra("PUBLIC_KEY", publicKey)
            activity.startActivity(intent)
        } catch (ex: Exception) {
            LogManager.logError("navitageToCodeActivity error $ex")
        }
    }

    /**
     * Runs on IO, marks the attempt as a join, and clears the stored user id before the key
     * request, so a failed attempt leaves the user id cleared.
     */
    fun fetchPublicKey(
        activity: BaseActivity,
        phoneNumber: String,
        application: App
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            joinState = ActiveState.JOIN
            AppSettings.setUserId("")
            ApiClient.endpoint.getPublicKeyGet().enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                        if (response.isSuccessful) {
                            val publicKeyBody = response.body()?.string()
                            // An empty or null body is turned into an exception so it reaches the
                            // same catch branch as an HTTP error, which posts 123.
                            if (publicKeyBody.isNullOrEmpty()) {
                                throw Exception("response isSuccessful publicKey is null or empty")
                            }
                            // Strips all whitespace, including line breaks, so "AB CD\nEF" becomes
                            // "ABCDEF" before the key is passed to the encryptor.
                            val publicKey = publicKeyBody.replace(Regex("\\s+"), "")
                            // Also kept on the view model, while the local copy is what
                            // phoneSignUp and CodeActivity receive.
                            this@PhoneViewModel.publicKey = publicKey
                            phoneSignUp(phoneNumber, publicKey, application, activity)
                        } else {
                            throw Exception("response not successful code: ${response.code()}")
                        }
                    } catch (ex: Exception) {
                        val message = "publicKeyGet error: $ex"
                        LogManager.logError(message)
                        _errorCodeData.postValue(123)
                        EventLogger.logEvent(tab, message, 123)
                    }
                }

                // Network-level failures post 123 the same way a bad response does.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    val message = "publicKeyGet onFailure $t"
                    LogManager.logError(message)
                    _errorCodeData.postValue(123)
                    EventLogger.logEvent(tab, message, 123)
                }
            })
        }
    }

    private fun phoneSignUp(
        phone: String,
        publicKey: String,
        application: App,
        activity: BaseActivity
    ) {
        // The encrypted token carries the sanitized digits, while saveSignUpResult later receives
        // the original phone string.
        val input = sanitizePhone(phone)
        try {
            // Captured before sending so the channel in the request body and the IS_SMS flag stay
            // consistent if the tab changes mid-request.
            requestTab = tab
            val data = NewPhoneRequest(
                RsaEncryptor.buildEncryptedToken(
                    input,
                    AppInfo.getDeviceInfo(App.instance),
                    AppHelper.getEncryptedValue(joinState),
                    publicKey,
                    joinState
                ),
                requestTab.name
            )
            val response = ApiClient.endpoint.phone(data)
            // Replaces any previous call reference without cancelling it; a null from phone()
            // skips enqueue and no callback runs.
            request = response
            response?.enqueue(object : Callback<AuthResponse> {
                override fun onFailure(call: Call<AuthResponse>, t: Throwable) {
                    val message = "phoneSignUp onFailure error $t"
                    LogManager.logError(message)
                    EventLogger.logEvent(tab, message, 123)
                    activity.removeProgress()
                    _errorCodeData.postValue(123)
                }

                override fun onResponse(
                    call: Call<AuthResponse>,
                    response: Response<AuthResponse>
                ) {
                    // The progress indicator is removed before branching, so it disappears on both
                    // success and error responses.
                    activity.removeProgress()
                    if (response.isSuccessful) {
                        saveSignUpResult(response, phone, application)
                        navitageToCodeActivity(activity, publicKey)
                    } else {
                        val error = ErrorUtils.parseError(response)
                        val responseCode = response.code()
                        val errorCode = error?.code
                        val errorMassage = error?.message
                        val errorDescription = error?.description
                        LogManager.logError(
                            "phoneSignUp response is not successful" +
                                    " response code: $responseCode" +
                                    " error code $errorCode" +
                                    " message $errorMassage" +
                                    " description $errorDescription"
                        )
                        // Passing error?.code again means the null-error branch logs 123, because
                        // error is null on that path.
                        handlePhoneSignUpError(activity, error, error?.code ?: 123)
                    }
                }
            })
        } catch (ex: Exception) {
            val errorMessage = "phoneSignUp onFailure: $ex"
            LogManager.logError(errorMessage)
            EventLogger.logEvent(tab, errorMessage, 123)
            _errorCodeData.postValue(123)
        }
    }

    fun cancelRequest() {
        request?.cancel()
    }

    /**
     * Any position other than the SMS position, including unknown ones, selects TELEGRAM.
     */
    fun setTabPosition(tabPosition: Int) {
        tab = if (tabPosition == MessageChannel.SMS.position) {
            MessageChannel.SMS
        } else {
            MessageChannel.TELEGRAM
        }
    }

    /**
     * Turns the annotated policy text into clickable links; annotations with the value
     * "user_agreement" open the "user" document, "policy" opens "privacy", and all others are
     * ignored.
     */
    fun buildPolicyLinks(
        activity: Activity,
        policyString: SpannedString
    ): SpannableString {
        // Span bounds are read from policyString, which works because the SpannableString copy
        // keeps the same character indices.
        val annotations = policyString.getSpans(0, policyString.length, Annotation::class.java)
        val spannableString = SpannableString(policyString)

        // Both click handlers capture activity, so the returned text should not be held after that
        // activity is gone.
        val userAgreementLink = object : ClickableSpan() {
            override fun onClick(view: View) {
                navigateToLink(activity, "user")
            }
        }

        val userPolicyLink = object : ClickableSpan() {
            override fun onClick(view: View) {
                navigateToLink(activity, "privacy")
            }
        }

        // Each matching annotation receives the shared span object for its type, with exclusive
        // bounds so typing at the edges does not extend the link.
        for (annotation in annotations) {
            val value = annotation.value
            if (value == "user_agreement") {
                spannableString.setSpan(
                    userAgreementLink,
                    policyString.getSpanStart(annotation),
                    policyString.getSpanEnd(annotation),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (value == "policy") {
                spannableString.setSpan(
                    userPolicyLink,
                    policyString.getSpanStart(annotation),
                    policyString.getSpanEnd(annotation),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableString
    }
}
