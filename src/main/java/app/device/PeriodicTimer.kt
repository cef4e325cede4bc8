/*
 * Runs a listener on the main thread at a fixed period, calling it at once on start and on
 * trigger. The running flag stops start from scheduling twice and lets a pending tick exit after
 * stop.
 */
package app.device

import android.os.Handler
import android.os.Looper

class PeriodicTimer(private val period: Long) : Ticker {
    private var listener: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private val tickRunnable = TickRunnable()

    override fun setListener(callback: () -> Unit) {
        listener = callback
    }

    override fun trigger() {
        // Removing the pending tick first makes a manual call restart the countdown instead of
        // adding a second queued tick.
        handler.removeCallbacks(tickRunnable)
        listener?.invoke()
        handler.postDelayed(tickRunnable, period)
    }

    override fun start() {
        if (running)
            return
        running = true
        listener?.invoke()
        handler.postDelayed(tickRunnable, period)
    }

    override fun stop() {
        running = false
        handler.removeCallbacks(tickRunnable)
    }

    inner class TickRunnable : Runnable {
        override fun run() {
            if (!running)
                return

            // Rescheduling before the listener runs keeps ticks one period apart. If the listener
            // calls stop, stop removes this post.
            handler.postDelayed(tickRunnable, period)
            listener?.invoke()
        }
    }
}
