package app.async

/**
 * Sends a request and answers with the HTTP response, whatever its status; a request that never
 * got a response is rejected.
 */
interface Network {
    fun send(request: RequestSpec2): Promise<HttpResponse>
}

/**
 * Runs the interceptors in order over each request, then sends it through the wrapped network.
 */
class InterceptingNetwork(
    private val network: Network,
    private val interceptors: List<RequestInterceptor>,
) : Network {
    override fun send(request: RequestSpec2): Promise<HttpResponse> =
        interceptors.fold(Promises.resolve(request)) { current, interceptor ->
            current.flatMap { interceptor.intercept(it) }
        }.flatMap { network.send(it) }
}

/**
 * A header every request through HeaderedNetwork carries; a null value leaves it out.
 */
interface NetworkHeader {
    val name: String
    val value: String?
}

class HeaderedNetwork(
    private val baseNetwork: Network,
    private val headers: List<NetworkHeader>,
) : Network {
    override fun send(request: RequestSpec2): Promise<HttpResponse> {
        val extra = headers.fold(request.headers) { json, header -> json.putOptional(header.name, header.value) }
        return baseNetwork.send(
            RequestSpec(request.method, request.path, request.body, request.params, extra, request.encoding)
        )
    }
}
