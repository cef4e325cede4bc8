/*
 * A process-wide map of loggers keyed by name. Only the entry under "default" is read, so log does
 * nothing until setDefaultLogger is called. Setting a logger under an existing name replaces the
 * earlier one.
 */
package app.async

open class LoggerRegistry {
    companion object {
        private val defaultName: String = "default"
        private val loggers: MutableMap<String, Logger> = mutableMapOf<String, Logger>()
        fun getLogger(): Logger? {
            return undefinedToNull(loggers[defaultName])
        }

        fun log(message: String) {
            getLogger()?.log(message)
        }

        fun setDefaultLogger(logger: Logger) {
            setLogger(name = defaultName, value = logger)
        }

        fun setLogger(name: String, value: Logger) {
            this.loggers.put(name, value)
        }
    }
}
