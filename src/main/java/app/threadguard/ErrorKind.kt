/*
 * Four error categories: unsuccessful response, unknown failure, empty body, otherwise unknown.
 */
package app.threadguard

enum class ErrorKind {
    RESPONSE_IS_NOT_SUCCESS,
    ON_FAILURE_UNKNOWN,
    EMPTY_BODY,
    UNKNOWN
}
