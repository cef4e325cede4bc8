/*
 * Sends requests with OkHttp and answers through a promise settled in OkHttp's callback. send
 * builds the Request and enqueues it. It resolves with an OkHttpResponse holding the success flag,
 * status and body text, whatever the status. An IllegalArgumentException while building, or an
 * IOException in transport or while reading the body, rejects the promise with a transport failure
 * instead. buildRequest merges the request's params with any query parameters the body encoding
 * produces, and drops the body for methods that RequestBodies lists as bodyless.
 */
package app.async

import com.yandex.xplat.common.NetworkError
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.URL

/**
 * How DefaultNetwork builds its HTTP client.
 */
open class NetworkConfig(
    val httpClientConfigurer: HttpClientConfigurer = IdentityClientConfigurer(),
)

/**
 * The network over OkHttp: the request's path is resolved against baseUrl, its params become the
 * query, its headers the HTTP headers and its body is encoded as the request's encoding says.
 */
class DefaultNetwork(
    private val baseUrl: URL,
    networkConfig: NetworkConfig,
    private val jsonSerializer: JsonSerializer,
) : Network {
    /**
     * Built once for each instance, so every call shares one OkHttp connection pool and the
     * configurer's settings.
     */
    private val client: OkHttpClient = networkConfig.httpClientConfigurer.configure(OkHttpClient.Builder()).build()

    override fun send(request: RequestSpec2): Promise<HttpResponse> {
        val deferred = create<HttpResponse>(Promises.defaultExecutor())
        val call = try {
            client.newCall(buildRequest(request))
        } catch (e: IllegalArgumentException) {
            deferred.reject(NetworkError.NetworkErrorTransportFailure(e.message ?: e.toString()))
            return deferred.getPromise()
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deferred.reject(NetworkError.NetworkErrorTransportFailure(e.message ?: e.toString()))
            }

            override fun onResponse(call: Call, response: Response) {
                val text = try {
                    // use closes the response after the body is read. The body can be read only
                    // once, so its text is kept for OkHttpResponse.
                    response.use { it.body?.string() }
                } catch (e: IOException) {
                    deferred.reject(NetworkError.NetworkErrorTransportFailure(e.message ?: e.toString()))
                    return
                }
                deferred.resolve(OkHttpResponse(response.isSuccessful, response.code, text))
            }
        })
        return deferred.getPromise()
    }

    private fun buildRequest(request: RequestSpec2): Request {
        val method = request.method
        val params = RequestBodies.createRequestBody(jsonSerializer, request.encoding, method, request.body)
        // URL(base, path) resolves like a relative link: a base path ending in api/ with path v1/x
        // gives api/v1/x. Without the trailing slash, api is replaced, and a path starting with a
        // slash replaces the whole base path.
        val url = URL(baseUrl, request.path).toString().toHttpUrl().newBuilder()
        // The entries from the body encoding come second in the sum, so they replace params that
        // have the same key.
        val query = (JsonConverter.toAny(request.params) as Map<*, *>) + params.queryParameters
        // Values that toQueryValue turns into null are left out of the query, and the headers
        // below are handled the same way.
        query.forEach { (key, value) -> value.toQueryValue()?.let { url.addQueryParameter(key as String, it) } }
        val builder = Request.Builder().url(url.build())
        (JsonConverter.toAny(request.headers) as Map<*, *>).forEach { (key, value) ->
            value.toQueryValue()?.let { builder.header(key as String, it) }
        }
        val body = params.body
        return builder.method(method.rawValue(), if (RequestBodies.getBodylessMethods().contains(method.rawValue())) null else body).build()
    }

    private class OkHttpResponse(
        override val isSuccessful: Boolean,
        override val statusCode: Int,
        private val text: String?,
    ) : HttpResponse {
        override fun body(): ResponseBody2? = text?.let { value ->
            object : ResponseBody2 {
                override fun text(): String = value
            }
        }
    }
}
