/*
 * Builds a new PeriodicTimer from one minute in milliseconds (60000), typed as a Ticker, on each
 * call.
 */
package app.di

import app.device.PeriodicTimer
import app.device.Ticker
import java.util.concurrent.TimeUnit

object TimeoutModule {
    fun createTimeoutPolicy(): Ticker {
        return PeriodicTimer(TimeUnit.MINUTES.toMillis(1))
    }
}
