/*
 * Contract for a periodic callback source that can be started, stopped and fired on demand.
 */
package app.device

interface Ticker {
    fun setListener(callback: () -> Unit)
    fun trigger()
    fun start()
    fun stop()
}
