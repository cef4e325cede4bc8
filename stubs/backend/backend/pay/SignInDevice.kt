/*
 * Stand-in for the device step of signing in: where the sign-in SDK would open the sign-in app or
 * page, this answers the activity's pending sign-in request as that app would, with a token the
 * sign-in stand-in (PayServiceStandIn.signIn) issued for the account, or with nothing when the
 * user backs out.
 */
package backend.pay

import android.app.Activity
import android.content.Intent
import com.yandex.authsdk.YandexAuthToken
import org.robolectric.Shadows.shadowOf

object SignInDevice {
    /** True when the activity has asked the sign-in SDK to sign a user in and not yet heard back. */
    fun pending(activity: Activity): Boolean = shadowOf(activity).peekNextStartedActivityForResult() != null

    /** Signs the account in and hands its token back to the activity. */
    fun signIn(activity: Activity, login: String) {
        val request = checkNotNull(shadowOf(activity).nextStartedActivityForResult) { "no sign-in was asked for" }
        val token = YandexAuthToken(PayServiceStandIn.signIn(login), 3600)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(EXTRA_TOKEN, token))
    }

    /** The user backs out of signing in. */
    fun back(activity: Activity) {
        val request = checkNotNull(shadowOf(activity).nextStartedActivityForResult) { "no sign-in was asked for" }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
    }

    private const val EXTRA_TOKEN = "com.yandex.authsdk.EXTRA_TOKEN"
}
