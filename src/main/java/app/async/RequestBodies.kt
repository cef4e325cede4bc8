/*
 * Turns request parameters into a request according to the encoding kind. JSON goes to the JSON
 * builder and URL to the form builder, which also receives the HTTP method. It also exposes GET,
 * HEAD and DELETE as the methods that carry no body.
 */
package app.async

object RequestBodies
{
    // Names are upper-case, and set lookups are case-sensitive.
    private val BODYLESS_METHODS = setOf("GET", "HEAD", "DELETE")
    fun getBodylessMethods(): Set<String> {
        return BODYLESS_METHODS
    }

    fun createRequestBody(jsonSerializer: JsonSerializer, encoding: Encoding,
                          httpMethod: HttpMethod, requestParams: JsonObject): RequestParams = when (encoding.type()) {
        EncodingKind.JSON -> {
            RequestBuilder.JsonRequestBuilder(jsonSerializer).toRequest(requestParams)
        }
        EncodingKind.URL -> {
            RequestBuilder.FormRequestBuilder(httpMethod, jsonSerializer).toRequest(requestParams)
        }

    }
}
