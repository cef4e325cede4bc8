/*
 * Lets a promise be settled once and chained. Setting resultHolder.value stores the first result
 * and runs the handlers waiting for it. onSettled runs a handler at once on a stored result, or
 * queues it. addHandler and addFlatteningHandler wrap the caller's callbacks so each one runs on
 * the given executor and feeds a new ExecutorPromise, which they return. The lock on the promise
 * covers the result, the queue and the handled flag, but the handlers run outside it.
 */
package app.async

import com.yandex.xplat.common.YSError

/**
 * A promise settled once through resultHolder; handlers added before or after that run on their
 * executor with the result.
 */
internal abstract class DeferredPromise<V>(executorService: TaskExecutor) : AbstractPromise<V>(executorService) {
    private val handlers = mutableListOf<(Result2<V>) -> Unit>()
    /**
     * Set by the first handler added and never reset, so hasHandlers stays true after the queue is
     * emptied.
     */
    private var handled = false
    protected val resultHolder = ResultHolder()

    inner class ResultHolder {
        var value: Result2<V>? = null
            set(result) {
                if (result == null) return
                val pending = synchronized(this@DeferredPromise) {
                    // The first result wins; later resolve or reject calls are ignored.
                    if (field != null) return
                    field = result
                    // The queue is copied and emptied under the lock and run after it. The
                    // handlers therefore run without holding the lock, and a handler added in the
                    // meantime sees the stored result and runs at once.
                    handlers.toList().also { handlers.clear() }
                }
                pending.forEach { it(result) }
            }
    }

    protected fun hasHandlers(): Boolean = synchronized(this) { handled }

    private fun onSettled(handler: (Result2<V>) -> Unit) {
        val result = synchronized(this) {
            handled = true
            // With no result yet, the handler is queued and onSettled returns. The setter in
            // ResultHolder runs it later.
            resultHolder.value ?: run { handlers.add(handler); return }
        }
        handler(result)
    }

    override fun <X> addHandler(
        executorService: TaskExecutor,
        onResolved: (V) -> X,
        onRejected: ((YSError) -> X)?
    ): Promise<X> {
        val next = ExecutorPromise<X>(executorService) { _, _, _ -> }
        onSettled { result ->
            executorService.execute {
                try {
                    when (result) {
                        is Result2.Success -> next.resolve(onResolved(result.value))
                        is Result2.Failure ->
                            if (onRejected != null) next.resolve(onRejected(result.error)) else next.reject(result.error)
                    }
                } catch (e: Throwable) {
                    // A throw from either callback rejects the next promise, after being turned
                    // into a YSError.
                    next.reject(Helpers.toYSError(e))
                }
            }
        }
        return next
    }

    override fun <X> addFlatteningHandler(
        executorService: TaskExecutor,
        onResolved: (V) -> Promise<X>,
        onRejected: ((YSError) -> Promise<X>)?
    ): Promise<X> {
        val next = ExecutorPromise<X>(executorService) { _, _, _ -> }
        onSettled { result ->
            executorService.execute {
                try {
                    val inner = when (result) {
                        is Result2.Success -> onResolved(result.value)
                        is Result2.Failure -> onRejected?.invoke(result.error) ?: Promises.reject(result.error)
                    }
                    inner.then({ next.resolve(it) }, { next.reject(it) })
                } catch (e: Throwable) {
                    next.reject(Helpers.toYSError(e))
                }
            }
        }
        return next
    }
}
