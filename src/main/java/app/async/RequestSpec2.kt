/*
 * Describes one request: its method, path, params, headers, body and encoding.
 */
package app.async

interface RequestSpec2 {
    val method: HttpMethod
    val path: String
    val params: JsonObject
    val headers: JsonObject
    val body: JsonObject
    val encoding: Encoding
}
