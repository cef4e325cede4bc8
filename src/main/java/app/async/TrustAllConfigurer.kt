/*
 * Sets a new TLS socket factory and host name verifier on the given OkHttp builder and returns
 * that same builder for the caller to build from.
 */
package app.async

import okhttp3.OkHttpClient
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/**
 * Accepts every server certificate and host name (HttpClientConfigurers.create(trustAll = true)).
 */
class TrustAllConfigurer : HttpClientConfigurer {
    override fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        val trustManager = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
        }
        // Null key managers and a null SecureRandom fall back to platform defaults, and the same
        // trust manager object goes to sslSocketFactory so OkHttp works with the one the factory
        // was built from.
        val context = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
        return httpBuilder
            .sslSocketFactory(context.socketFactory, trustManager)
            .hostnameVerifier { _, _ -> true }
    }
}
