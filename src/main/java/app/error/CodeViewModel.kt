/*
 * Drives the screen where the user enters a verification code sent by SMS or Telegram, and routes
 * them to the next screen once the server accepts it. verifyCode posts the code and then branches
 * to registration (regSignup) or device login (authSignup). Registration finishes with a location
 * check and a start on AfterRegistrationActivity. Login stores the user data, refreshes payment
 * cards and the profile, then starts MoneyActivity. Failures are logged, reported through
 * MessageLogger and published on errorState. setPinState must run first, because getCodeChannel,
 * the logging and requestCall read the mode and key it stores.
 */
package app.error

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.base.BaseActivity
import app.crypto.pem.RsaEncryptor
import app.db.AppSettings
import app.db.RealmController
import app.display.AppHelper
import app.inject2.AppInfo
import app.location.MessagingHelper
import app.messaging.MessageChannel
import app.network.ApiClient
import app.network.ErrorUtils
import app.request2.CodeRequest
import app.request2.DeviceLoginRequest
import app.request2.NewPhoneRequest
import app.request2.RegistrationRequest
import app.store.AuthResponse
import app.store.ProfileResponse
import response.CodeResponse as SignupVerification
import app.types.ActiveState
import app.ui.sheet.AlternateAlertBottomSheetDialogFragment
import com.google.android.gms.tasks.Task
import com.it.swip.App
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.log.EventLogger as MessageLogger
import com.it.swip.model.StpStatus
import com.it.swip.model.UserProfile
import com.it.swip.model.payment_cards.PaymentCard
import com.it.swip.ui.AfterRegistrationActivity
import com.it.swip.ui.activity.PinActivity
import com.it.swip.ui.activity.main_activity.MoneyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds screen state across configuration changes, but takes the current activity as an argument
 * on each call instead of keeping a reference to it. Every network step is started from inside an
 * earlier step's callback.
 */
class CodeViewModel : ViewModel() {

    /**
     * Counts how many resends the user has left, between 0 and 5. It changes only through
     * decrementAttempts and resetAttempts.
     */
    private var resendAttemptsLeft = 5
    /**
     * Stored by setPinState and read back by the screen through getShouldDropPinState. Nothing
     * else in this class acts on it.
     */
    private var shouldDropPinState = false
    /**
     * Chooses the delivery channel: true means SMS and false means Telegram. It is used for
     * logging and for the type sent by requestCall.
     */
    private var smsMode = false
    /**
     * The key passed into RsaEncryptor.buildEncryptedToken when requestCall asks for a new code.
     */
    private var verificationKey = ""

    /**
     * These two flags are set by handleAuthResponse and handleStpStatus and are passed as extras
     * to MoneyActivity. Once one is set to true, nothing in this class sets it back.
     */
    private var approvedStp = false
    private var errorStp = false

    /**
     * These calls are stored so cancelCalls can reach them. The reg and authSignupDevices calls
     * are enqueued without being stored.
     */
    private var codeCall: Call<SignupVerification>? = null
    private var paymentCardsCall: Call<List<PaymentCard>>? = null
    private var profileCall: Call<ProfileResponse>? = null
    private var selfieCall: Call<Any>? = null
    private var phoneCall: Call<AuthResponse>? = null

    /**
     * The private mutable source behind errorState. Each failure path writes an ErrorData here,
     * with 123 as the code when the server gives no code of its own.
     */
    private val errorLiveData = MutableLiveData<ErrorData>()
    val errorState: LiveData<ErrorData> = errorLiveData

    fun decrementAttempts() {
        // Counts down by one without going below zero. Calling this with 0 left keeps the value at
        // 0.
        resendAttemptsLeft = (resendAttemptsLeft - 1).coerceAtLeast(0)
    }

    fun getAttemptsLeft(): Int = resendAttemptsLeft

    fun resetAttempts() {
        resendAttemptsLeft = 5
    }

    /**
     * Must be called before requestCall or verifyCode. The mode and key stored here feed the
     * channel choice, the logging and the encrypted resend token.
     */
    fun setPinState(
        isShouldDropPinState: Boolean,
        isSmsMode: Boolean,
        key: String
    ) {
        shouldDropPinState = isShouldDropPinState
        smsMode = isSmsMode
        verificationKey = key
    }

    fun getShouldDropPinState(): Boolean = shouldDropPinState

    val isSmsMode: Boolean get() = smsMode

    fun getCodeChannel(): MessageChannel {
        // Maps the stored flag to a channel: smsMode true gives SMS, false gives TELEGRAM. Every
        // logError and logSuccess call in this class tags its event with this value.
        return if (isSmsMode) MessageChannel.SMS else MessageChannel.TELEGRAM
    }

    /**
     * By default, both the success and the error of sending the logs are ignored.
     */
    fun reportIssue(
        activity: BaseActivity,
        phoneNumber: String,
        onSuccess: () -> Unit = ::emptyAction,
        onError: (String) -> Unit = ::ignoreText
    ) {
        // Runs on the main dispatcher because sendLogs is given the activity's fragment manager.
        viewModelScope.launch(Dispatchers.Main) {
            AppInfo.sendLogs(
                activity.supportFragmentManager,
                activity,
                phoneNumber,
                onSuccess,
                onError
            )
        }
    }

    /**
     * Sends the entered code to the server. A successful answer with isNewUser true starts
     * registration. Any other successful answer, including an empty body, starts device login.
     */
    fun verifyCode(
        activity: BaseActivity,
        verificationCode: String,
        resetCode: () -> Unit
    ) {
        codeCall = ApiClient.endpoint.code(CodeRequest(verificationCode))
        codeCall?.enqueue(object : Callback<SignupVerification> {
            override fun onFailure(call: Call<SignupVerification>, t: Throwable) {
                val error = "onTextChanged text **** v2/signup-verifications onFailure error $t"
                LogManager.log(error)
                // The progress indicator is removed on both failure and response, before any
                // branching.
                activity.removeProgress()
                MessageLogger.logError(
                    getCodeChannel(),
                    error,
                    123
                )
                errorLiveData.value = ErrorData(123)
            }

            override fun onResponse(
                call: Call<SignupVerification>,
                response: Response<SignupVerification>
            ) {
                activity.removeProgress()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.isNewUser) {
                        regSignup(activity)
                    } else {
                        authSignup(
                            isNew = body?.isNewUser == true,
                            activity = activity
                        )
                    }
                } else {
                    val error =
                        "onTextChanged text **** v2/signup-verifications is not success code ${response.code()}"
                    val errorResponse = ErrorUtils.parseError(response)
                    // Uses the server's error code when one can be parsed, and 123 otherwise.
                    val code = errorResponse?.code ?: 123
                    // When the parsed error code is 9, resetCode is skipped and the entered digits
                    // stay in place. With any other code, or no code at all, the input is reset.
                    val codeError = errorResponse?.code == 9
                    LogManager.log(error)
                    MessageLogger.logError(getCodeChannel(), error, code)
                    errorLiveData.value =
                        ErrorData(code, errorResponse?.description)
                    if (!codeError) {
                        resetCode()
                    }
                }
            }
        })
    }

    /**
     * Reads the clipboard once, off the main thread, and does not keep polling. If a code is
     * found, enterCode is called back on the main dispatcher.
     */
    fun awaitSmsCode(enterCode: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                readClipboardCode()?.let { code ->
                    withContext(Dispatchers.Main) {
                        enterCode(code)
                    }
                }
            } catch (e: Exception) {
                LogManager.log("awaitSmsCode error $e")
            }
        }
    }

    /**
     * Accepts only exactly four digits after trimming. For example, " 1234 " yields "1234", while
     * "12345" or "12a4" yield null.
     */
    fun readClipboardCode(): String? {
        val context = App.getContext()
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val item = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)
        val text = item?.text?.toString()?.trim()
        if (!text.isNullOrEmpty() && text.matches(Regex("^\\d{4}$"))) {
            // A matching code is wiped from the clipboard before it is returned, so it is not
            // picked up a second time.
            clearClipboard(context)
            return text
        }
        return null
    }

    fun clearClipboard(context: Context) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // clearPrimaryClip is only available from API 28. Older versions replace the primary clip
        // with an empty plain-text clip instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip()
        } else {
            val emptyClip = ClipData.newPlainText("", "")
            clipboard.setPrimaryClip(emptyClip)
        }
    }

    /**
     * Counts down the seconds the server requires before another request, refreshing the dialog
     * text once per second, then dismisses the dialog.
     */
    fun handleSmsLimit(
        context: Context,
        errorFragment: AlternateAlertBottomSheetDialogFragment?,
        remainingSeconds: String
    ) {
        // A value that does not parse as an integer counts as 0. For example, "3" shows 2, then 1,
        // then 0 at one-second intervals before the dismiss, while "abc" skips the loop and
        // dismisses at once.
        var timeout = remainingSeconds.toIntOrNull() ?: 0
        viewModelScope.launch(Dispatchers.IO) {
            try {
                while (timeout > 0) {
                    timeout -= 1
                    delay(1000)
                    // The dialog is touched only on the main dispatcher. A failure to update one
                    // tick is logged and does not stop the countdown.
                    withContext(Dispatchers.Main) {
                        try {
                            if (errorFragment != null) {
                                val title = context.getString(
                                    R.string.error_sms_limit_repeat_request_title,
                                    timeout.toString()
                                )
                                errorFragment.changeMessage(title)
                            }
                        } catch (e: Exception) {
                            LogManager.log("changeTitleValue error $e")
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    // Runs after the loop even if the fragment is null, because the safe call
                    // makes the dismiss a no-op in that case.
                    errorFragment?.dismiss()
                }
            } catch (e: Exception) {
                LogManager.log("changeFragmentTitle error $e")
            }
        }
    }

    /**
     * Asks for a new code over the channel set by setPinState. startTimer runs only after a
     * successful response.
     */
    fun requestCall(startTimer: () -> Unit) {
        // Keeps only the digits of the stored number. For example, "+1 (555) 010-2030" becomes
        // "15550102030".
        val number = digitsOnly(AppSettings.getNickname())
        try {
            val state = ActiveState.JOIN
            val forRsa = AppInfo.getDeviceId(App.getContext())
            val rawToken = AppHelper.getEncryptedValue(state)
            val token = RsaEncryptor.buildEncryptedToken(
                number,
                forRsa,
                rawToken,
                verificationKey,
                state
            )
            // The channel is sent as a plain string, SMS or TELEGRAM, separate from the
            // MessageChannel used for logging.
            val type = if (smsMode) "SMS" else "TELEGRAM"
            val registrationRequest = NewPhoneRequest(token, type)
            phoneCall = ApiClient.endpoint.phone(registrationRequest)
            phoneCall?.enqueue(object : Callback<AuthResponse> {
                override fun onFailure(call: Call<AuthResponse>, t: Throwable) {
                    handleResendCodeError(t)
                }

                override fun onResponse(
                    call: Call<AuthResponse>,
                    response: Response<AuthResponse>
                ) {
                    handleResendCodeResponse(startTimer, response)
                }
            })
        } catch (e: Exception) {
            handleResendCodeFailure(e)
        }
    }

    /**
     * Sends the code to the selfie endpoint. Failures are handed to the activity's own handlers,
     * and a successful response needs no further action here.
     */
    fun uploadSelfie(
        code: String,
        activity: BaseActivity
    ) {
        selfieCall = ApiClient.endpoint.setSelfieToPayPassword(CodeRequest(code))
        selfieCall?.enqueue(object : Callback<Any> {
            override fun onFailure(call: Call<Any>, t: Throwable) {
                LogManager.log("setSelfieToPayPassword onFailure error $t")
                activity.removeProgress()
                activity.onFailureResponse(call, t)
            }

            override fun onResponse(
                call: Call<Any>,
                response: Response<Any>
            ) {
                activity.removeProgress()
                if (!response.isSuccessful) {
                    LogManager.log("setSelfieToPayPassword is not success code ${response.code()}")
                    activity.onResponseUnsuccessful(response)
                }
            }
        })
    }

    /**
     * Cancels only the calls held in fields. Each field holds the call from the most recent start
     * of its step.
     */
    fun cancelCalls() {
        codeCall?.cancel()
        paymentCardsCall?.cancel()
        profileCall?.cancel()
        selfieCall?.cancel()
        phoneCall?.cancel()
    }

    /**
     * Logs in an existing device. On success it stores the user data and then loads the payment
     * cards, which in turn loads the profile before navigating.
     */
    private fun authSignup(
        isNew: Boolean,
        activity: BaseActivity
    ) {
        val normalizedPhone: String = AppInfo.normalizePhone(AppSettings.getNickname())
        // The normalized phone number is stored through setPin before the login request is sent.
        AppSettings.setPin(normalizedPhone)
        val deviceId = AppInfo.getDeviceId(activity)
        val deviceLoginRequest = DeviceLoginRequest(normalizedPhone, deviceId)
        ApiClient.endpoint
            .authSignupDevices(deviceLoginRequest).enqueue(object : Callback<AuthResponse> {
                override fun onFailure(call: Call<AuthResponse>, t: Throwable) {
                    LogManager.log("auth onFailure error $t")
                    val description = "auth onFailure error $t"
                    MessageLogger.logError(getCodeChannel(), description, 123)
                    errorLiveData.value = ErrorData(123)
                }

                override fun onResponse(
                    call: Call<AuthResponse>,
                    response: Response<AuthResponse>
                ) {
                    if (response.isSuccessful) {
                        handleAuthResponse(response.body())
                        loadPaymentCards(activity)
                    } else {
                        val error = "auth is not success code ${response.code()}"
                        LogManager.log(error)
                        val errorResponse = ErrorUtils.parseError(response)
                        val code = errorResponse?.code ?: 123
                        MessageLogger.logError(getCodeChannel(), error, code)
                        errorLiveData.value =
                            ErrorData(code, errorResponse?.description)
                        // When the parsed error code is 4, the error is still published, and the
                        // user is also sent to the PIN screen.
                        if (errorResponse?.code == 4) {
                            navigateToPin(isNew, activity)
                        }
                    }
                }
            })
    }

    /**
     * Both values are stored even when the body is null. The status sets the same flags as
     * handleStpStatus but does not write an StpStatus to settings.
     */
    private fun handleAuthResponse(authResponse: AuthResponse?) {
        AppSettings.setUserId(authResponse?.userId)
        AppSettings.setEmail(authResponse?.email)
        when (authResponse?.status) {
            ProfileResponse.ProfileStatus.AGREEMENT_SIGNING_REQUIRED -> {
                approvedStp = true
            }

            ProfileResponse.ProfileStatus.ERROR -> {
                // The error flag is raised only when screenshot blocking is off.
                errorStp = !AppSettings.isScreenshotBlocked()
            }

            else -> Unit
        }
    }

    /**
     * Replaces the locally stored cards with the server list. A failure, or an unsuccessful
     * response, still moves on to loadProfile, so the card step alone never blocks navigation.
     */
    private fun loadPaymentCards(activity: BaseActivity) {
        paymentCardsCall = ApiClient.endpoint.paymentCardsGet
        paymentCardsCall?.enqueue(object : Callback<List<PaymentCard>> {
            override fun onFailure(call: Call<List<PaymentCard>>, t: Throwable) {
                LogManager.log("getPaymentCardsGet onFailure error $t")
                loadProfile(activity)
            }

            override fun onResponse(
                call: Call<List<PaymentCard>>,
                response: Response<List<PaymentCard>>
            ) {
                viewModelScope.launch {
                    if (response.isSuccessful) {
                        val list = response.body()
                        val realmController = RealmController.getInstance(activity)
                        // Existing cards are cleared before the new list is added, which means an
                        // empty or null list leaves no cards stored.
                        realmController.clearAllPaymentCards()
                        if (!list.isNullOrEmpty()) {
                            for (card in list) {
                                RealmController.getInstance(activity).addPaymentCardItem(card)
                            }
                        }
                    } else {
                        LogManager.log("getPaymentCardsGet is not success code ${response.code()}")
                    }
                }
                // Called right after the coroutine is launched, outside of it.
                loadProfile(activity)
            }
        })
    }

    /**
     * Every outcome ends in navigateAfterReg: a failure, an unsuccessful response or a successful
     * one. The success path first stores the profile and the status.
     */
    private fun loadProfile(activity: BaseActivity) {
        profileCall = ApiClient.endpoint.profile()
        profileCall?.enqueue(object : Callback<ProfileResponse> {
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                LogManager.log("profile onFailure error $t")
                navigateAfterReg(activity)
            }

            override fun onResponse(
                call: Call<ProfileResponse>,
                response: Response<ProfileResponse>
            ) {
                if (response.isSuccessful) {
                    // The profile is written to Realm inside a viewModelScope coroutine. Reading
                    // the status and navigating follow outside that coroutine.
                    viewModelScope.launch {
                        val realmController = RealmController.getInstance(activity)
                        realmController.updateProfile(
                            UserProfile.fromDto(
                                response.body()
                            )
                        )
                    }
                    val status = response.body()?.status
                    handleStpStatus(status)
                    navigateAfterReg(activity)
                } else {
                    LogManager.log("profile is not success code ${response.code()}")
                    navigateAfterReg(activity)
                }
            }
        })
    }

    /**
     * Maps the server profile status to the stored StpStatus. A null or unlisted status leaves
     * both the settings and the flags unchanged.
     */
    private fun handleStpStatus(stpStatus: ProfileResponse.ProfileStatus?) {
        when (stpStatus) {
            ProfileResponse.ProfileStatus.AGREEMENT_SIGNING_REQUIRED -> {
                approvedStp = true
                AppSettings.setStpStatus(StpStatus.AGREEMENT_REQUIRED)
            }

            ProfileResponse.ProfileStatus.ERROR -> {
                errorStp = !AppSettings.isScreenshotBlocked()
                AppSettings.setStpStatus(StpStatus.ERROR)
            }

            ProfileResponse.ProfileStatus.ON -> AppSettings.setStpStatus(StpStatus.ENABLED)
            ProfileResponse.ProfileStatus.OFF -> AppSettings.setStpStatus(StpStatus.DISABLED)
            ProfileResponse.ProfileStatus.PROCESSING ->
                AppSettings.setStpStatus(StpStatus.IN_PROGRESS)

            else -> Unit
        }
    }

    /**
     * Opens the main money screen and clears the back stack with NEW_TASK and CLEAR_TASK. The
     * current approvedStp and errorStp values go along as extras.
     */
    private fun navigateAfterReg(activity: BaseActivity) {
        try {
            Analytics
                .tag("tester01")
                .debug("navigateToAfterReg")
            // Backup is turned on before the screen change. Any exception in this block is logged
            // and the navigation is dropped.
            AppSettings.setBackupEnabled(true)
            val mainIntent = Intent(activity, MoneyActivity::class.java).apply {
                putExtra("showApprovedStp", approvedStp)
                putExtra("showErrorStp", errorStp)
                putExtra("show_thanks_dialog_v1", true)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            MessageLogger.logSuccess(getCodeChannel())
            activity.startActivity(mainIntent)
        } catch (e: Exception) {
            LogManager.log("navigateToAfterReg error $e")
        }
    }

    /**
     * Clears the stored avatar URL and referral code, then opens the PIN screen with pinType "reg"
     * or "auth" and finishes the current activity.
     */
    private fun navigateToPin(isNew: Boolean, activity: BaseActivity) {
        try {
            AppSettings.setAvatarUrl("")
            AppSettings.setReferralCode("")
            val type = if (isNew) "reg" else "auth"
            val intent =
                Intent(activity, PinActivity::class.java).apply {
                    putExtra("pinType", type)
                    putExtra("save_pin", true)
                }
            activity.startActivity(intent)
            activity.finish()
        } catch (e: Exception) {
            LogManager.log("navigateToPin error $e")
        }
    }

    /**
     * Registers a new account with the normalized phone, the device id, and the stored avatar URL
     * and referral code.
     */
    private fun regSignup(activity: BaseActivity) {
        val normalizedPhone = AppInfo.normalizePhone(AppSettings.getNickname())
        AppSettings.setPin(normalizedPhone)
        val deviceId = AppInfo.getDeviceId(activity)
        val registrationRequest = RegistrationRequest(
            normalizedPhone,
            deviceId,
            AppSettings.getAvatarUrl(),
            AppSettings.getReferralCode()
        )

        ApiClient.endpoint
            .reg(registrationRequest).enqueue(object : Callback<AuthResponse> {
                override fun onFailure(call: Call<AuthResponse>, t: Throwable) {
                    val error = "reg onFailure error $t"
                    LogManager.log(error)
                    activity.removeProgress()
                    MessageLogger.logError(
                        getCodeChannel(),
                        error,
                        123
                    )
                    errorLiveData.value = ErrorData(123)
                }

                override fun onResponse(
                    call: Call<AuthResponse>,
                    response: Response<AuthResponse>
                ) {
                    // userId and email are stored only when present, so existing stored values are
                    // kept when either is missing.
                    if (response.isSuccessful) {
                        val userId = response.body()?.userId
                        val email = response.body()?.email
                        if (userId != null) {
                            AppSettings.setUserId(userId)
                        }
                        if (email != null) {
                            AppSettings.setEmail(email)
                        }
                        checkAndNavigate(activity)
                    } else {
                        val error = "reg response is not success code ${response.code()}"
                        LogManager.log(error)
                        // The server's parsed error code is not used on this path; the reported
                        // and published code is 123.
                        MessageLogger.logError(getCodeChannel(), error, 123)
                        errorLiveData.value = ErrorData(123)
                    }
                }
            })
    }

    /**
     * Handles exceptions thrown while building the resend request. handleResendCodeError below
     * handles network failures of the enqueued call, and both publish code 123.
     */
    private fun handleResendCodeFailure(error: Exception) {
        val description =
            "callResendCode onFailure $error"
        LogManager.log(description)
        MessageLogger.logError(getCodeChannel(), description, 123)
        errorLiveData.value = ErrorData(123)
    }

    private fun handleResendCodeError(error: Throwable) {
        val description =
            "callResendCode onFailure error $error"
        LogManager.log(description)
        MessageLogger.logError(getCodeChannel(), description, 123)
        errorLiveData.value = ErrorData(123)
    }

    /**
     * On a successful response only the timer is started. Otherwise the parsed server code, or
     * 123, and the server description are published.
     */
    private fun handleResendCodeResponse(startTimer: () -> Unit, response: Response<*>) {
        LogManager.log(
            "callResendCode onResponse ${response.code()}",
            tag = "tester01"
        )
        if (response.isSuccessful) {
            startTimer.invoke()
        } else {
            val errorResponse = ErrorUtils.parseError(response)
            val code = errorResponse?.code ?: 123
            val error =
                "callResendCode is not success responseCode ${response.code()} error code ${errorResponse?.code} error $errorResponse responseMessage ${response.message()}"
            LogManager.log(error)
            MessageLogger.logError(getCodeChannel(), error, code)
            errorLiveData.value = ErrorData(code, errorResponse?.description)
        }
    }

    /**
     * After registration, the user goes to the main screen whether or not the location check
     * passes. The result only decides whether opt-out is set first.
     */
    private fun checkAndNavigate(activity: BaseActivity) {
        MessagingHelper.checkLocation(MessagingHelper.getClient(activity))
            .addOnCompleteListener(activity) { task: Task<Boolean> ->
                onLocationChecked(activity, task)
            }
    }

    private fun onLocationChecked(activity: BaseActivity, task: Task<Boolean>) {
        // Only a successful task whose result is exactly true counts as a pass. A failed task, or
        // a false or null result, goes through navigateAsNew.
        if (task.isSuccessful && task.result == true) {
            navigateToMain(activity)
        } else {
            navigateAsNew(activity)
        }
    }

    private fun navigateAsNew(activity: BaseActivity) {
        AppSettings.setOptOut(true)
        navigateToMain(activity)
    }

    /**
     * Opens AfterRegistrationActivity with new_user set to true and clears the back stack. An
     * exception is logged instead of being rethrown.
     */
    private fun navigateToMain(activity: BaseActivity) {
        try {
            Analytics
                .tag("tester01")
                .debug("navigateToMain")
            MessageLogger.logSuccess(getCodeChannel())
            val mainIntent = Intent(activity, AfterRegistrationActivity::class.java).apply {
                putExtra("new_user", true)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            activity.startActivity(mainIntent)
        } catch (e: Exception) {
            LogManager.log("navigateToMain error $e")
        }
    }

    /**
     * The default no-op callbacks used by reportIssue.
     */
    private fun emptyAction() = Unit

    private fun ignoreText(@Suppress("UNUSED_PARAMETER") text: String) = Unit

    /**
     * Drops every character that is not a digit, so input with no digits becomes an empty string.
     */
    private fun digitsOnly(phone: String): String = phone.replace(Regex("\\D"), "")

    companion object {

    }
}
