/*
 * Wraps a blocking block in a ListenableFuture: the block runs on the given executor, and its
 * return value or thrown error completes the future.
 */
package app.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.DirectExecutor
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

fun <T> createFuture(executor: Executor, block: () -> T): ListenableFuture<T> {
    return CallbackToFutureAdapter.getFuture { completer ->
        // Set once the future is cancelled, so the block is skipped if it has not started yet.
        val cancelled = AtomicBoolean(false)
        completer.addCancellationListener(
                Runnable {cancelled.set(true)},
                DirectExecutor.INSTANCE
        )
        executor.execute {
            runIfNotCancelled(cancelled, completer, block)
        }
    }
}


private fun <T> runIfNotCancelled(
        cancelled: AtomicBoolean,
        completer: CallbackToFutureAdapter.Completer<T>,
        block: () -> T
) {
    // Cancellation skips the block only if it has not started; a block that is already running is
    // not interrupted.
    if (cancelled.get()) {
        return
    }
    try {
        completer.set(block())
    } catch (throwable: Throwable) {
        completer.setException(throwable)
    }
}
