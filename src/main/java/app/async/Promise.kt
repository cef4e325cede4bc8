/*
 * Contract for an asynchronous T. map and flatMap chain on success, while then and flatMapBoth
 * handle both outcomes. recover and flatRecover turn a YSError back into a T, and done observes
 * rejection.
 */
package app.async

import com.yandex.xplat.common.YSError

abstract class Promise<T> {
    abstract fun <R> flatMap(onResolved: (T) -> Promise<R>): Promise<R>
    abstract fun <R> flatMapBoth(
        onResolved: (T) -> Promise<R>,
        onRejected: (YSError) -> Promise<R>
    ): Promise<R>

    abstract fun <R> map(onResolved: (T) -> R): Promise<R>
    abstract fun <R> then(onResolved: (T) -> R, onRejected: (YSError) -> R): Promise<R>
    abstract fun done(onRejected: (YSError) -> Unit)
    abstract fun recover(onRejected: (YSError) -> T): Promise<T>
    abstract fun flatRecover(onRejected: (YSError) -> Promise<T>): Promise<T>
}
