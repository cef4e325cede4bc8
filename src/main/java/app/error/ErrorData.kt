/*
 * Holds an integer error code and an optional description that defaults to null.
 */
package app.error

data class ErrorData(val errorCode: Int, val description: String? = null)
