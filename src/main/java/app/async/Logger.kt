/*
 * A single-method sink for text messages, stored by name in LoggerRegistry.
 */
package app.async

interface Logger {
    fun log(message: String)
}
