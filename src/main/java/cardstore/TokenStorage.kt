/*
 * Keeps one OAuth token string in SharedPreferences under a single key and wraps it as OAuthToken
 * on load. load and save just delegate to getToken and putToken.
 */
package cardstore

import android.content.SharedPreferences
import androidx.core.content.edit
import app.checkout.OAuthToken

/**
 * Token storage.
 * Works with shared preferences
 */
class TokenStorage(
    private val preferences: SharedPreferences
) : CardStorage<OAuthToken> {

    override fun load() = getToken()

    override fun save(value: OAuthToken) = putToken(value.value)

    override fun clear() {
        preferences.edit {
            remove(KEY_OAUTH_TOKEN)
        }
    }

    /**
     * Getting token from shared preferences
     */
    fun getToken(): OAuthToken? {
        // A missing key gives null, but a stored empty string still yields an OAuthToken.
        return preferences.getString(KEY_OAUTH_TOKEN, null)?.let {
            OAuthToken(it)
        }
    }

    /**
     * Putting token into shared preferences
     */
    fun putToken(value: String) {
        // The core-ktx edit block applies asynchronously by default rather than committing.
        return preferences.edit {
            putString(KEY_OAUTH_TOKEN, value)
        }
    }

    private companion object {
        private const val KEY_OAUTH_TOKEN = "YANDEXPAY_OAUTH_TOKEN"
    }
}
