/*
 * Request interceptor that adds an X-SDK-Force-CVV header with the value 1 when forceCVV is true.
 * intercept rebuilds a RequestSpec from the original's method, path, body, params and encoding,
 * passes the headers through addForceCvvHeader, and resolves the result at once.
 */
package app.card

import app.async.JsonObject
import app.async.Promise
import app.async.Promises
import app.async.RequestInterceptor
import app.async.RequestSpec
import app.async.RequestSpec2

open class ForceCvvInterceptor(private val forceCVV: Boolean) : RequestInterceptor {
    private fun addForceCvvHeader(headersExtra: JsonObject): JsonObject {
        // When forceCVV is false, the headers come back as given.
        if (forceCVV) {
            headersExtra.putInt("X-SDK-Force-CVV", 1)
        }
        return headersExtra
    }

    override fun intercept(originalRequest: RequestSpec2): Promise<RequestSpec2> {
        return Promises.resolve(
            RequestSpec(
                originalRequest.method,
                originalRequest.path,
                originalRequest.body,
                originalRequest.params,
                addForceCvvHeader(originalRequest.headers),
                originalRequest.encoding
            )
        )
    }

}
