/*
 * Request interceptors that copy a RequestSpec2 into a new RequestSpec with extra headers. One
 * adds the service token, the OAuth token and the uid from a provider; the other adds the passport
 * token. PassportTokenHeader supplies the passport header name.
 */
package app.card

import app.async.JsonObject
import app.async.NetworkHeader
import app.async.Promise
import app.async.RequestInterceptor
import app.async.RequestSpec
import app.async.RequestSpec2

/**
 * Rebuilds the request with method, path, body, params and encoding unchanged, replacing only the
 * headers.
 */
private fun RequestSpec2.withHeaders(headers: JsonObject) = RequestSpec(method, path, body, params, headers, encoding)

/**
 * Adds the service token and the user's OAuth token and uid, as the provider gives them for
 * each request.
 */
internal class AuthorizationInterceptor(
    private val authorizationProvider: () -> Promise<AuthorizationToken>,
    private val serviceToken: String,
) : RequestInterceptor {
    // The provider is called on every intercept, so each request waits for a fresh token promise
    // before its headers are set.
    override fun intercept(originalRequest: RequestSpec2): Promise<RequestSpec2> =
        authorizationProvider().map { token ->
            originalRequest.withHeaders(
                originalRequest.headers
                    .put("X-Service-Token", serviceToken)
                    .put("Authorization", "OAuth ${token.oauthToken}")
                    .put("X-Uid", token.uid)
            )
        }
}

/**
 * Adds the passport token when there is one.
 */
internal class PassportInterceptor(private val passportToken: String?) : RequestInterceptor {
    override fun intercept(originalRequest: RequestSpec2): Promise<RequestSpec2> =
        app.async.Promises.resolve(originalRequest.withHeaders(originalRequest.headers.putOptional(PassportTokenHeader.NAME, passportToken)))
}

class PassportTokenHeader(override val value: String?) : NetworkHeader {
    override val name: String
        get() = NAME

    companion object {
        const val NAME = "X-Passport-Token"
    }
}
