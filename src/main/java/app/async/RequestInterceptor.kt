package app.async

typealias NetworkRequest = RequestSpec2

/**
 * Rewrites a request (headers, parameters) before it is sent; the result may arrive later.
 */
interface RequestInterceptor {
    fun intercept(originalRequest: RequestSpec2): Promise<RequestSpec2>
}
