/*
 * Polling settings with an interval in milliseconds and an optional timeout; the default polls
 * every 1000 ms with no timeout.
 */
package app.card

import app.async.NumberCodec

open class PollingConfig(val timeoutMs: Long?, val intervalMs: Long) {
    companion object Factory {
        fun createDefault(): PollingConfig {
            return PollingConfig(null, NumberCodec.intToLong(1000))
        }
    }
}
