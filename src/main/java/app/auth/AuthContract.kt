package app.auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.checkout.OAuthToken
import com.yandex.authsdk.YandexAuthSdk

/**
 * Signs in through the sign-in SDK: the SDK's login screen for the scopes, and its token (null
 * when the user went back) or its error as the result.
 */
class AuthContract(private val sdk: () -> YandexAuthSdk) : ActivityResultContract<Set<String>, Result<OAuthToken?>>() {
    override fun createIntent(context: Context, input: Set<String>): Intent = sdk().createLoginIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Result<OAuthToken?> =
        runCatching { sdk().extractToken(resultCode, intent)?.let { OAuthToken.fromAuthToken(it) } }
}
