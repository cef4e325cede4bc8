/*
 * Request body carrying a single code, which may be null.
 */
package app.request2

data class CodeRequest(
    val code: String?
)
