/*
 * Intercepts OkHttp requests, adding the current payment session id as a header; the holder is
 * read again for each request.
 */
package app.session2

import analytics.PaySessionHolder
import okhttp3.Interceptor
import okhttp3.Response

class SessionIdInterceptor(private val sessionHolder: PaySessionHolder) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so an existing header of the same name is kept rather than replaced.
        return chain.proceed(
            chain.request()
            .newBuilder()
            .addHeader("x-pay-session-id", sessionHolder.sessionId)
            .build())
    }
}
