/*
 * Contract for a step that adjusts an OkHttp client builder and returns the builder to use from
 * then on.
 */
package app.async

import okhttp3.OkHttpClient

interface HttpClientConfigurer
{
    fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder


}
