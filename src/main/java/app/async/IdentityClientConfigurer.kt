package app.async

import okhttp3.OkHttpClient

/**
 * Client configurer that returns the builder it is given unchanged.
 */
class IdentityClientConfigurer : HttpClientConfigurer {
    /**
     * No timeouts, interceptors or other settings are added here.
     */
    override fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        return httpBuilder
    }
}
