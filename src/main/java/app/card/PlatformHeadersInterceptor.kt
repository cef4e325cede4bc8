/*
 * Request interceptor that returns an already-resolved promise holding a rebuilt request. The new
 * request's headers carry the SDK platform and version, and method, path, body, params and
 * encoding are passed through unchanged.
 */
package app.card

import app.async.JsonObject
import app.async.Promise
import app.async.Promises
import app.async.RequestInterceptor
import app.async.RequestSpec
import app.async.RequestSpec2

internal class PlatformHeadersInterceptor(
    private val platform: Platform,
    private val version: String,
) : RequestInterceptor {

    override fun intercept(originalRequest: RequestSpec2): Promise<RequestSpec2> {
        return Promises.resolve(
            RequestSpec(
                method = originalRequest.method,
                path = originalRequest.path,
                body = originalRequest.body,
                params = originalRequest.params,
                headers = addHeaders(originalRequest.headers),
                encoding = originalRequest.encoding
            )
        )
    }

    private fun addHeaders(headersExtra: JsonObject): JsonObject {
        // The platform header takes the platform's string form through string interpolation.
        return headersExtra
            .put("X-SDK-PLATFORM", "$platform")
            .put("X-SDK-VERSION", version)
    }

}
