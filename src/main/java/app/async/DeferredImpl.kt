/*
 * Deferred backed by an ExecutorPromise with a no-op body, so the promise settles only through the
 * resolve and reject calls.
 */
package app.async

import com.yandex.xplat.common.YSError

class DeferredImpl<V>(executorService: TaskExecutor) : Deferred<V> {

    /**
     * The casts in reject and resolve work because this field is only ever assigned an
     * ExecutorPromise.
     */
    private val promise: Promise<V> = ExecutorPromise(executorService) { _, _, _ -> }

    override fun getPromise(): Promise<V> {
        return promise
    }

    override fun reject(error: YSError) {
        (promise as ExecutorPromise<V>).reject(error)
    }

    override fun resolve(value: V) {
        (promise as ExecutorPromise<V>).resolve(value)
    }
}
