/*
 * A promise whose producer callback runs as a FutureTask on the given executor as soon as the
 * promise is constructed. The callback receives the promise plus resolve and reject. Whichever it
 * calls stores the result and cancels the task. A thrown exception becomes a rejection.
 */
package app.async

import com.yandex.xplat.common.YSError
import java.util.concurrent.FutureTask

internal class ExecutorPromise<V>(executorService: TaskExecutor, executor: (promise: Promise<V>, resolve: (V) -> Unit, reject: (error: YSError) -> Unit) -> Unit) : DeferredPromise<V>(executorService) {
    private val task: FutureTask<Unit>

    internal fun reject(error: YSError) {
        resultHolder.value = Result2.Failure(error = error)
        // Cancelling with interruption stops the producer task if it is still running; once the
        // task has finished, cancel does nothing.
        task.cancel(true)

        // Report the rejection as unhandled when no handler is attached.
        if (!hasHandlers()) {
            AbstractPromise.unhandledErrorHandler.emit(error)
        }
    }

    internal fun resolve(value: V) {
        resultHolder.value = Result2.Success(value = value)
        task.cancel(true)
    }


    init {
        task = FutureTask {
            try {
                executor(this, this::resolve, this::reject)
            } catch (e: Throwable) {
                // The cause is preferred, so an exception that wraps another one is reported as
                // the underlying error.
                reject(error = Helpers.toYSError(error = e.cause ?: e))
            }
        }
        executorService.execute(task)
    }
}
