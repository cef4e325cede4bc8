/*
 * Response body whose content is read as text.
 */
package app.async

interface ResponseBody2 {
    fun text(): String
}
