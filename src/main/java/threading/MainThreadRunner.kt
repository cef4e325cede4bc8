/*
 * Runs posted blocks later on the main thread, in posting order.
 */
package threading

import android.os.Handler
import android.os.Looper

class MainThreadRunner {
    private val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
