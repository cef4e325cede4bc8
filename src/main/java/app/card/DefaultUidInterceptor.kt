/*
 * Rewrites each outgoing request into a copy whose URL params also carry default_uid. Method,
 * path, body, headers and encoding are left as they were.
 */
package app.card

import app.async.JsonObject
import app.async.NetworkRequest
import app.async.Promise
import app.async.Promises
import app.async.RequestInterceptor
import app.async.RequestSpec

/**
 * Интерцептор для добавления default_uid
 */
internal class DefaultUidInterceptor(
    private val defaultUid: Int?,
) : RequestInterceptor {

    private fun addDefaultUid(urlExtra: JsonObject): JsonObject =
        urlExtra.putOptional("default_uid", defaultUid)

    override fun intercept(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        // The promise is already resolved, so the request goes on without waiting on any async
        // work.
        return Promises.resolve(
            RequestSpec(
                originalRequest.method,
                originalRequest.path,
                originalRequest.body,
                addDefaultUid(originalRequest.params),
                originalRequest.headers,
                originalRequest.encoding
            )
        )
    }
}
