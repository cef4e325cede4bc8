package app.async

/**
 * Query parameters come from _urlExtra and the body from _params, not the other way round.
 */
open class RequestSpec(private val _method: HttpMethod, private val _targetPath: String, private val _params: JsonObject, private val _urlExtra: JsonObject, private val _headersExtra: JsonObject, private val _encoding: Encoding): RequestSpec2 {
    override fun getParams(): JsonObject = _urlExtra
    override fun getPath(): String = _targetPath
    override fun getHeaders(): JsonObject = _headersExtra
    override fun getBody(): JsonObject = _params
    override fun encoding(): Encoding = _encoding
    override fun method(): HttpMethod = _method
}
