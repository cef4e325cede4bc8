/*
 * Holds the parameter key strings for pay version, debug flag, host app and message.
 */
package app.card

internal class ParamKeys {

    companion object {
        val payVersionKey: String = "pay_version"
        val isDebugKey: String = "is_debug"
        val hostAppKey: String = "host_app"
        val messageKey: String = "message"
    }
}
