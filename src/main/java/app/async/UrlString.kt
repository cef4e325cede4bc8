/*
 * Anything that can render itself as a URL string.
 */
package app.async

interface UrlString {
    fun asString(): String
}
