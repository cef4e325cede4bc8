/*
 * Result of an HTTP call: a success flag, a status code and an optional body.
 */
package app.async

interface HttpResponse {
    val isSuccessful: Boolean
    val statusCode: Int
    fun body(): ResponseBody2?
}
