/*
 * Query parameters and optional OkHttp body that a RequestBuilder produces for one request.
 */
package app.async

import okhttp3.RequestBody

class RequestParams(
    val queryParameters: Map<String, Any>,
    val body: RequestBody?
)
