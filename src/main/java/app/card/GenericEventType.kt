/*
 * Holds three generic event type strings; only the error one is reachable outside, through
 * genericError.
 */
package app.card

open class GenericEventType {
    companion object {
        private val GENERIC_INFO_TYPE = "generic_info"
        private val GENERIC_WARN_TYPE = "generic_warn"
        private val GENERIC_ERROR_TYPE = "generic_error"

        val genericError get() = GENERIC_ERROR_TYPE
    }
}
