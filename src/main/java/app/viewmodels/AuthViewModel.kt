/*
 * Turns auth SDK results into payment store actions, token storage and analytics events.
 * registerLogin and registerRegister set up activity-result launchers whose callbacks wrap each
 * result in an AuthPayload. The login path saves or clears the stored token and dispatches
 * access-token, dismiss or cancel actions. The register path dispatches a refresh-token action or
 * navigates to the payment screen. restoreSession replays a stored token through the login path
 * without reporting analytics, or signals sign-out when nothing is stored.
 */
package app.viewmodels

import analytics.AnalyticsEvent
import analytics.EventSink
import android.app.Application
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.auth.AuthContract
import app.checkout.OAuthToken
import app.livedata.SingleLiveEvent
import app.navigation.Router
import app.navigation.Screens
import app.payment.action.AccessTokenAction
import app.payment.action.CancelAction
import app.payment.action.DismissAction
import app.payment.action.RefreshTokenAction
import app.payment.state.PaymentStateStore
import app.payment.store.PaymentStore
import cardstore.CardStorage

class AuthViewModel(
        application: Application,
        private val store: PaymentStore,
        private val router: Router,
        private val metrica: EventSink,
        private val authSdk: com.yandex.authsdk.YandexAuthSdk,
        private val oAuthTokenStorage: CardStorage<OAuthToken>
) : BaseViewModel(application) {
    /**
     * Re-read from the store on every access.
     */
    private val stateFlow: PaymentStateStore
        get() = store.state()
    /**
     * Mirrors the loading flag of the authorization state and emits only when that flag changes.
     */
    val loggedIn: LiveData<Boolean> = stateFlow.getAuthorization()
            .map { it.loading }
            .distinctUntilChanged()
    /**
     * Fired by restoreSession when no token is stored; exposed read-only through signOutEvent.
     */
    private val signOutLiveEvent = SingleLiveEvent<Unit>()
    val signOutEvent: LiveData<Unit>
        get() = signOutLiveEvent

    /**
     * Both SDK getters return the same injected instance.
     */
    private fun getAuthSdkForLogin(): com.yandex.authsdk.YandexAuthSdk {
        return authSdk
    }

    private fun getAuthSdkForRegister(): com.yandex.authsdk.YandexAuthSdk {
        return authSdk
    }

    /**
     * As with any registerForActivityResult call, this must run before the caller reaches the
     * STARTED state. The contract gets the SDK lazily through the lambda.
     */
    fun registerLogin(activityResultCaller: ActivityResultCaller): ActivityResultLauncher<Set<String>> {
        return activityResultCaller.registerForActivityResult(
                AuthContract { getAuthSdkForLogin() },
                ActivityResultCallback { result: Result<OAuthToken?> -> handleLoginResult(result) }
        )
    }

    fun registerRegister(activityResultCaller: ActivityResultCaller): ActivityResultLauncher<Set<String>> {
        return activityResultCaller.registerForActivityResult(
                AuthContract { getAuthSdkForRegister() },
                ActivityResultCallback { result: Result<OAuthToken?> -> handleRegisterResult(result) }
        )
    }

    private fun handleLoginResult(result: Result<OAuthToken?>) {
        // A success with a null token clears the stored token. A failure leaves storage untouched.
        if (result.isSuccess) {
            val token: OAuthToken? = result.getOrNull()
            saveToken(token?.value)
        }

        handleLoginPayload(AuthPayload(result, true))
    }

    /**
     * Unlike login, registration never touches token storage.
     */
    private fun handleRegisterResult(result: Result<OAuthToken?>) {
        val payload = AuthPayload(result, true)

        handleRegisterPayload(payload)
    }

    private fun reportResult(result: Result<OAuthToken?>) {
        // A failure, or a success without a token value, is reported as cancelled. Only a present
        // token value is reported as granted.
        if (result.exceptionOrNull() == null) {
            val event: AnalyticsEvent = when {
                result.getOrNull()?.value != null -> AnalyticsEvent.AuthorizationHappenedGranted
                else -> AnalyticsEvent.AuthorizationHappenedCancelled
            }
            metrica.onEvent(event)
        } else {
            metrica.onEvent(AnalyticsEvent.AuthorizationHappenedCancelled)
        }
    }

    private fun saveToken(oAuthToken: String?) {
        oAuthToken?.let {
            oAuthTokenStorage.save(OAuthToken(it))
        } ?: oAuthTokenStorage.clear()
    }

    private fun handleLoginPayload(payload: AuthPayload) {
        if (payload.fromSdk) {
            reportResult(payload.result)
        }
        val result = payload.result
        // A Result is either success or failure, so exactly one outcome happens. A token gives
        // AccessTokenAction and then DismissAction; a null token or an error gives CancelAction.
        if (result.isSuccess) {
            val oAuthToken: OAuthToken? = result.getOrNull()
            oAuthToken
                    ?.let {
                        store.dispatch(AccessTokenAction(it))
                        store.dispatch(DismissAction)
                    }
                    ?: store.dispatch(CancelAction)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            store.dispatch(CancelAction)
        }
    }

    private fun handleRegisterPayload(payload: AuthPayload) {
        if (payload.fromSdk) {
            reportResult(payload.result)
        }
        val result = payload.result
        // Same shape as login, but a token gives RefreshTokenAction and then DismissAction. A null
        // token or an error navigates to the payment screen instead of cancelling.
        if (result.isSuccess) {
            val oAuthToken: OAuthToken? = result.getOrNull()
            oAuthToken
                    ?.let {
                        store.dispatch(RefreshTokenAction(it))
                        store.dispatch(DismissAction)
                    }
                    ?: router.navigateTo(Screens.PaymentScreen)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            router.navigateTo(Screens.PaymentScreen)
        }
    }

    fun restoreSession() {
        val token = oAuthTokenStorage.load()
        val oAuthToken = token?.value
        // fromSdk is false here, so no authorization event is reported, and the token is not saved
        // again because saving happens only in handleLoginResult.
        if (oAuthToken != null) {
            handleLoginPayload(AuthPayload(Result.success(OAuthToken(oAuthToken)), false))
        } else {
            signOutLiveEvent.call()
            metrica.onEvent(AnalyticsEvent.AuthorizationRequested)
        }
    }

    // fromSdk is true when the result came from the auth SDK rather than from the stored token
    private class AuthPayload(val result: Result<OAuthToken?>, val fromSdk: Boolean)
}
