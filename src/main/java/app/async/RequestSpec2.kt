package app.async

/**
 * Describes one request: method, path, parameters, headers, body and encoding.
 */
interface RequestSpec2 {
    fun method(): HttpMethod
    fun path(): String
    fun params(): JsonObject
    fun headers(): JsonObject
    fun body(): JsonObject
    fun encoding(): Encoding
}
