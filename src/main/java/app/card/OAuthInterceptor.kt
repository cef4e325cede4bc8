/*
 * Rebuilds each outgoing request with an OAuth Authorization header added to its headers. Method,
 * path, body, params and encoding are copied unchanged. The rebuilt request is handed back through
 * Promises.resolve.
 */
package app.card

import app.async.JsonObject
import app.async.Promise
import app.async.Promises
import app.async.RequestInterceptor
import app.async.RequestSpec
import app.async.RequestSpec2
import android.text.TextUtils

open class OAuthInterceptor(
    private val oauthToken: String
) : RequestInterceptor {

    override fun intercept(originalRequest: RequestSpec2): Promise<RequestSpec2> {
        val updatedRequest = RequestSpec(
            method = originalRequest.method,
            path = originalRequest.path,
            body = originalRequest.body,
            params = originalRequest.params,
            headers = addAuthorization(originalRequest.headers),
            encoding = originalRequest.encoding
        )
        return Promises.resolve(updatedRequest)
    }

    private fun addAuthorization(headersExtra: JsonObject): JsonObject {
        // An empty token returns the headers untouched, so no blank-token header is sent; a token
        // "abc" instead adds the value "OAuth abc".
        if (TextUtils.isEmpty(oauthToken)) {
            return headersExtra
        }

        return headersExtra.with("Authorization", "OAuth $oauthToken")
    }
}
