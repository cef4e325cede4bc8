/*
 * fatalError throws an IllegalStateException and never returns. undefinedToNull returns its
 * argument unchanged.
 */
package app.async

fun fatalError(message: String): Nothing = throw IllegalStateException(message)

fun <T> undefinedToNull(value: T?): T? = value
