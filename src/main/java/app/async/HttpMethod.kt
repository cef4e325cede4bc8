/*
 * rawValue gives the constant's name, which DefaultNetwork passes to OkHttp as the request method.
 */
package app.async

enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD;

    fun rawValue(): String = name
}
