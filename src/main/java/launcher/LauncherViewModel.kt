/*
 * Runs the launcher's startup chain: a minimum-version check, then either phone entry or a login,
 * then a payment-card refresh and a profile fetch before MoneyActivity opens. Each step is an
 * enqueued Retrofit call whose callback starts the next, so the order is version, auth, cards,
 * profile, navigation. PinActivity and a saved-PIN login are side branches taken when the default
 * login is rejected. The four Call fields hold the current request of each kind, including retry
 * clones, so cancelPendingCalls can stop them, and the two STP flags are set during login and read
 * only when the MoneyActivity intent is built. Error and retry paths cast the activity to
 * LauncherActivity, so the chain expects to be started from that activity.
 */
package launcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.db.AppSettings
import app.db.RealmController
import app.device.PreferenceStore
import app.dialog.FragmentDialog
import app.inject2.AppInfo
import app.network.ApiClient
import app.network.ErrorUtils
import app.request2.LoginRequest
import app.request2.PasswordChangeRequest
import app.store.AuthResponse
import app.store.ProfileResponse
import com.it.swip.log.LogManager
import com.it.swip.model.StpStatus
import com.it.swip.model.UserProfile
import com.it.swip.model.payment_cards.PaymentCard
import com.it.swip.ui.activity.PinActivity
import com.it.swip.ui.activity.launcher_activity.LauncherActivity
import com.it.swip.ui.activity.main_activity.MoneyActivity
import com.it.swip.ui.activity.phone.PhoneActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class LauncherViewModel : ViewModel() {
    /**
     * Each field holds the latest request of its kind. Retry helpers overwrite it with the clone,
     * so cancelPendingCalls reaches the live request rather than the spent original.
     */
    private var authCall: Call<AuthResponse>? = null
    private var paymentCardsCall: Call<List<PaymentCard>>? = null
    private var profileCall: Call<ProfileResponse>? = null
    private var minVersionCall: Call<Map<String, Int>>? = null

    /**
     * Set in onAuthSucceeded and sent as intent extras by navigateToMoney. Once true they stay
     * true for the life of this ViewModel, since nothing here resets them.
     */
    private var showApprovedStp: Boolean = false
    private var showErrorStp: Boolean = false

    /**
     * Starts the chain with the version request, and every outcome other than the dialog or a
     * retry ends in authenticateOrSetPhone. The update dialog is handed to the caller's lambda
     * rather than shown here. When the dialog is used the chain stops, because confirming only
     * opens the store page.
     */
    fun checkMinimumClientVersion(
        activity: Activity,
        isFinishing: Boolean,
        showFragmentAllowingStateLoss: (FragmentDialog) -> Unit
    ) {
        minVersionCall = ApiClient.endpoint.getMinimumClientVersion()
        minVersionCall?.enqueue(object : Callback<Map<String, Int>> {
            override fun onResponse(call: Call<Map<String, Int>>, response: Response<Map<String, Int>>) {
                LogManager.instance.log("getMinVersion response code " + response.code(), tag = "devtag")
                if (response.isSuccessful) {
                    val body = response.body()
                    // A null body or a body without a "version" key is treated like an acceptable
                    // version, and login proceeds. Example: {"version": 376} goes to
                    // authenticateOrSetPhone, while {"version": 377} shows the dialog.
                    if (body != null && body.containsKey("version")) {
                        val minVersion = body["version"]
                        // A required version above 376 asks the user to update from the store
                        if (minVersion != null && minVersion > 376) {
                            val fragmentDialog = FragmentDialog.create()
                            fragmentDialog.setOnConfirm { openMarketPage(activity) }
                            showFragmentAllowingStateLoss(fragmentDialog)
                        } else {
                            authenticateOrSetPhone(activity)
                        }
                    } else {
                        authenticateOrSetPhone(activity)
                    }
                } else {
                    // A non-2xx answer from the version endpoint does not hold the user back; the
                    // chain continues to login.
                    LogManager.instance.log("getMinVersion onResponse is not Successful message " + response.message() + " code " + response.code())
                    authenticateOrSetPhone(activity)
                }
            }

            override fun onFailure(call: Call<Map<String, Int>>, error: Throwable) {
                LogManager.instance.log("getMinVersion onFailure error $error")
                // Calls cancelled through cancelPendingCalls also arrive here, and the early
                // return keeps a cancelled or finishing screen from starting anything.
                if (call.isCanceled || activity.isFinishing) return

                // Only IOExceptions get the activity's retry handling. Any other throwable, such
                // as a parse error, skips the version check and goes on to login.
                if (error is IOException) {
                    (activity as LauncherActivity).onFailureResponseWithCallback(call, error) { retryCall(call, this) }
                } else {
                    authenticateOrSetPhone(activity)
                }
            }

            // A Retrofit Call can be enqueued once, so a retry clones it and enqueues the clone
            // with the same callback object, which keeps the same branch logic. The clone is
            // stored so it can still be cancelled.
            private fun retryCall(call: Call<Map<String, Int>>, callback: Callback<Map<String, Int>>) {
                minVersionCall = call.clone().also { it.enqueue(callback) }
            }

            private fun openMarketPage(activity: Activity) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.it.swip"))
                activity.startActivity(intent)
            }
        })
    }

    /**
     * Stores the intent's data Uri through setImageUri. An intent with no data makes no call, so
     * any earlier stored value is left as it was.
     */
    fun handleDeepLink(intent: Intent) {
        val intentData = intent.data
        if (intentData != null) {
            AppSettings.instance.setImageUri(intentData)
        }
    }

    /**
     * An empty stored email sends the user to PhoneActivity and finishes the launcher; otherwise
     * login starts. onAuthSucceeded stores the email from the login response, so after a
     * successful login this check leads to authentication.
     */
    private fun authenticateOrSetPhone(activity: Activity) {
        if (AppSettings.instance.getEmail().isEmpty()) {
            activity.startActivity(Intent(activity, PhoneActivity::class.java))
            activity.finish()
        } else {
            authenticateWithDefaultPin(activity)
        }
    }

    /**
     * The first login attempt sends a PIN derived from the nickname by AppInfo.hashPin instead of
     * one typed by the user. resetPinCode sends the same derived value to updatePinCode, so the
     * two stay paired.
     */
    private fun authenticateWithDefaultPin(activity: Activity) {
        val settings = AppSettings.instance
        val nickname = settings.getNickname()
        val pin = AppInfo.hashPin(nickname)
        val deviceId = AppInfo.deviceId(activity)

        LogManager.instance.log("authenticateWithDefaultPin phone $nickname deviceId $deviceId")
        authCall = ApiClient.endpoint.authPost(LoginRequest(pin, nickname, deviceId))
        authCall?.enqueue(object : Callback<AuthResponse> {
            override fun onResponse(call: Call<AuthResponse>, response: Response<AuthResponse>) {
                if (response.isSuccessful) {
                    onAuthSucceeded(response, activity)
                } else {
                    LogManager.instance.log("authenticateWithDefaultPin onResponse is not successfull code " + response.code() + " message " + response.message())
                    // A rejection whose parsed code is not 4, or that has no parsable error, goes
                    // to the activity's generic handling with a retry that sends the same
                    // default-PIN request again.
                    val error = ErrorUtils.parseError(response)
                    // Error code 4 means the credentials were rejected
                    if (error != null && 4 == error.code) {
                        // When isIncognitoEnabled() is true the user is sent to PinActivity;
                        // otherwise the PIN saved in AppSettings is tried automatically.
                        if (AppSettings.instance.isIncognitoEnabled()) {
                            navigateToPin("authenticateWithDefaultPin error Constants.ErrorCodes.BAD_CREDENTIALS == error.getCode() isPinProtectionEnabled code " + response.code(), activity)
                        } else {
                            authenticateWithCustomSavedPin(activity)
                        }
                    } else {
                        (activity as LauncherActivity).onResponseUnsuccessfulWithCallback(response) { retryCall(call, this) }
                    }
                }
            }

            // Every throwable here, IOException or not, goes to the activity's failure handler
            // with a retry of the default-PIN request.
            override fun onFailure(call: Call<AuthResponse>, t: Throwable) {
                LogManager.instance.log("authenticateWithDefaultPin onFailure authenticateWithDefaultPin $t")
                (activity as LauncherActivity).onFailureResponseWithCallback(call, t) { retryCall(call, this) }
            }

            private fun retryCall(call: Call<AuthResponse>, callback: Callback<AuthResponse>) {
                authCall = call.clone().also { it.enqueue(callback) }
            }
        })
    }

    /**
     * Shared by both login paths. A successful response with a null body is only logged, and
     * nothing further is started.
     */
    private fun onAuthSucceeded(response: Response<AuthResponse>, activity: Activity) {
        val authResponse = response.body()
        if (authResponse != null) {
            val settings = AppSettings.instance
            settings.setUserId(authResponse.userId)
            settings.setEmail(authResponse.email)

            // Maps the server status to a local StpStatus. Only AGREEMENT_SIGNING_REQUIRED and
            // ERROR set a flag for MoneyActivity, and ERROR's flag is false when
            // isScreenshotBlocked() is true. Any other status leaves settings.status as it was.
            when (authResponse.status) {
                ProfileResponse.ProfileStatus.AGREEMENT_SIGNING_REQUIRED -> {
                    showApprovedStp = true
                    settings.status = StpStatus.AGREEMENT_REQUIRED
                }
                ProfileResponse.ProfileStatus.ON -> settings.status = StpStatus.ENABLED
                ProfileResponse.ProfileStatus.ERROR -> {
                    showErrorStp = !settings.isScreenshotBlocked()
                    settings.status = StpStatus.ERROR
                }
                ProfileResponse.ProfileStatus.OFF -> settings.status = StpStatus.DISABLED
                ProfileResponse.ProfileStatus.PROCESSING -> settings.status = StpStatus.IN_PROGRESS
                else -> {}
            }

            // Cards are fetched only after userId and email are saved, and before the profile.
            getCardsAndProceed(activity)
        } else {
            LogManager.instance.log("onAuthSucceeded authResponse == null")
        }
    }

    /**
     * Card sync does not block startup: success, HTTP error and transport failure each continue to
     * getProfile.
     */
    private fun getCardsAndProceed(activity: Activity) {
        paymentCardsCall = ApiClient.endpoint.getPaymentCardsGet()
        paymentCardsCall?.enqueue(object : Callback<List<PaymentCard>> {
            override fun onResponse(call: Call<List<PaymentCard>>, response: Response<List<PaymentCard>>) {
                // Runs on viewModelScope's main dispatcher, so the Realm writes and the next
                // request start from that coroutine. If the ViewModel has already been cleared,
                // the launch does not run.
                viewModelScope.launch {
                    if (response.isSuccessful) {
                        val paymentCards = response.body()
                        val realmController = RealmController.getInstance(activity)

                        // Stored cards are cleared before the insert, so the local list mirrors
                        // the response. Example: with 3 cards stored, a response of 2 leaves 2,
                        // and an empty or null list leaves none.
                        realmController.clearAllPaymentCards()
                        if (paymentCards != null && paymentCards.isNotEmpty()) {
                            for (paymentCardsModel in paymentCards) {
                                RealmController.getInstance(activity).addPaymentCardItem(paymentCardsModel)
                            }
                        }
                        getProfile(activity)
                    } else {
                        LogManager.instance.log("getCardsAndProceed onResponse is not successful message " + response.message() + " code " + response.code())
                        // On an HTTP error the stored cards are not cleared, so the previous list
                        // is kept.
                        getProfile(activity)
                    }
                }
            }

            override fun onFailure(call: Call<List<PaymentCard>>, t: Throwable) {
                LogManager.instance.log("getCardsAndProceed onFailure $t")
                getProfile(activity)
            }
        })
    }

    /**
     * This is the last network step, and this method navigates only after a successful profile
     * response. HTTP errors and transport failures go to the activity with a retry of the same
     * request.
     */
    private fun getProfile(activity: Activity) {
        profileCall = ApiClient.endpoint.profile()
        profileCall?.enqueue(object : Callback<ProfileResponse> {
            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                if (response.isSuccessful) {
                    viewModelScope.launch {
                        val realmController = RealmController.getInstance(activity)
                        // The profile is written to Realm before navigateToMoney runs, within the
                        // same coroutine.
                        realmController.updateProfile(UserProfile.fromDto(response.body()))
                        navigateToMoney(activity)
                    }
                } else {
                    LogManager.instance.log("getProfile onResponse " + response.code() + " message " + response.message())
                    (activity as LauncherActivity).onResponseUnsuccessfulWithCallback(response) { retryCall(call, this) }
                }
            }

            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                LogManager.instance.log("getProfile onFailure $t")
                (activity as LauncherActivity).onFailureResponseWithCallback(call, t) { retryCall(call, this) }
            }

            private fun retryCall(call: Call<ProfileResponse>, callback: Callback<ProfileResponse>) {
                profileCall = call.clone().also { it.enqueue(callback) }
            }
        })
    }

    /**
     * Ends the chain. The extras carry the flags from onAuthSucceeded, show_thanks_dialog_v1 is
     * set to true on every call, and finish() removes the launcher from the back stack.
     */
    private fun navigateToMoney(activity: Activity) {
        val settings = AppSettings.instance
        settings.setBackupEnabled(true)
        val intent = Intent(activity, MoneyActivity::class.java)
        intent.putExtra("showApprovedStp", showApprovedStp)
        intent.putExtra("showErrorStp", showErrorStp)
        intent.putExtra("show_thanks_dialog_v1", true)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Second login attempt, reached after the default PIN got code 4 while isIncognitoEnabled()
     * was false. An empty saved PIN shows the full-screen error and sends no request. Here any
     * rejection, code 4 included, goes to the generic handling with a retry of the same request.
     */
    private fun authenticateWithCustomSavedPin(activity: Activity) {
        val settings = AppSettings.instance
        val savedPin = settings.getPin()
        if (TextUtils.isEmpty(savedPin)) {
            (activity as LauncherActivity).showFullScreenSomethingWentWrong(Throwable("authenticateWithCustomSavedPin error pin isEmpty"))
            return
        }

        val nickname = settings.getNickname()
        val deviceId = AppInfo.deviceId(activity)
        authCall = ApiClient.endpoint.authPost(LoginRequest(savedPin, nickname, deviceId))
        authCall?.enqueue(object : Callback<AuthResponse> {
            override fun onResponse(call: Call<AuthResponse>, response: Response<AuthResponse>) {
                if (response.isSuccessful) {
                    onAuthSucceeded(response, activity)
                } else {
                    LogManager.instance.log("authenticateWithCustomSavedPin onResponse is not successfull code " + response.code() + " message " + response.message())
                    (activity as LauncherActivity).onResponseUnsuccessfulWithCallback(response) { retryCall(call, this) }
                }
            }

            override fun onFailure(call: Call<AuthResponse>, t: Throwable) {
                LogManager.instance.log("authenticateWithCustomSavedPin onFailure authenticateWithDefaultPin $t")
                (activity as LauncherActivity).onFailureResponseWithCallback(call, t) { retryCall(call, this) }
            }

            private fun retryCall(call: Call<AuthResponse>, callback: Callback<AuthResponse>) {
                authCall = call.clone().also { it.enqueue(callback) }
            }
        })
    }

    private fun navigateToPin(reason: String, activity: Activity) {
        // The reason string is only logged. The launcher is finished so that PinActivity replaces
        // it.
        LogManager.instance.log("navigateToPin $reason")
        val intent = Intent(activity, PinActivity::class.java)
        intent.putExtra("pinType", "justPin")
        intent.putExtra("save_pin", true)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Sets the server PIN to the nickname-derived value that authenticateWithDefaultPin sends, so
     * a later default-PIN login sends a matching value. If hashPin returns null, an empty string
     * is both sent and stored locally.
     */
    fun resetPinCode() {
        viewModelScope.launch(Dispatchers.IO) {
            val nickname = AppSettings.instance.getNickname()
            val pin = AppInfo.hashPin(nickname) ?: ""
            val resetPinCodeCall = ApiClient.endpoint.updatePinCode(PasswordChangeRequest(pin))

            // enqueue returns at once, so the IO coroutine ends before the response arrives and
            // the callbacks run outside it.
            resetPinCodeCall?.enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // On success the local state is reset to match: HAS_PIN is set false, the same
                    // pin is saved, and incognito, premium and trial are turned off. A failure
                    // only logs, and local settings stay unchanged.
                    if (response.isSuccessful) {
                        Analytics.forTag("devtag").track("resetPinCodeCall is success!")
                        PreferenceStore.putValue("HAS_PIN", false)
                        val settings = AppSettings.instance
                        settings.setPin(pin)
                        settings.applyIncognitoEnabled(false)
                        settings.setPremiumActive(false)
                        settings.setTrialActive(false)
                    } else {
                        LogManager.instance.log("resetPinCodeCall is not success code " + response.code())
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    LogManager.instance.log("resetPinCodeCall onFailure error $t")
                }
            })
        }
    }

    /**
     * Cancels whichever request each field currently holds, including retry clones. resetPinCode's
     * request is not kept in a field and is not cancelled here. A cancelled Retrofit call reports
     * onFailure with isCanceled true, and only the version callback checks that flag.
     */
    fun cancelPendingCalls() {
        authCall?.cancel()
        paymentCardsCall?.cancel()
        profileCall?.cancel()
        minVersionCall?.cancel()
    }
}
