/*
 * Implements the promise combinators by sending each one to one of two abstract hooks: addHandler
 * for callbacks that return plain values and addFlatteningHandler for callbacks that return
 * promises. Subclasses supply both hooks. By default they run on executorService.defaultExecutor()
 * with no rejection callback. Combinators that take only a rejection callback fill in the success
 * side with shared private function objects.
 */
package app.async

import com.yandex.xplat.common.YSError

abstract class AbstractPromise<V>(
        protected val executorService: TaskExecutor
) : Promise<V>() {
    companion object {
        /**
         * Shared by every promise in the process; ExecutorPromise emits a rejection here when
         * nothing is attached to handle it.
         */
        val unhandledErrorHandler = ObservableValue<YSError>()
    }

    override fun <X> then(
            onResolved: ((V) -> X),
            onRejected: (YSError) -> X
    ): Promise<X> = addHandler(onResolved = onResolved, onRejected = onRejected)

    override fun recover(onRejected: (YSError) -> V): Promise<V> =
            addHandler(onResolved = IdentityFunction as (V) -> V, onRejected = onRejected)

    override fun done(onRejected: (YSError) -> Unit) {
        // Success values are discarded, so the returned promise is dropped and done works only as
        // a terminal error hook.
        addHandler(onResolved = IgnoreResult, onRejected = onRejected)
    }

    override fun <X> flatMapBoth(
            onResolved: (V) -> Promise<X>,
            onRejected: (YSError) -> Promise<X>
    ): Promise<X> = addFlatteningHandler(onResolved = onResolved, onRejected = onRejected)

    override fun flatRecover(onRejected: (YSError) -> Promise<V>): Promise<V> =
            addFlatteningHandler(onResolved = RejectedChain as (V) -> Promise<V>, onRejected = onRejected)

    override fun <X> flatMap(onResolved: (V) -> Promise<X>): Promise<X> =
            addFlatteningHandler(onResolved = onResolved)

    override fun <X> map(onResolved: (V) -> X): Promise<X> =
            addHandler(onResolved = onResolved)

    abstract fun <X> addFlatteningHandler(
            executorService: TaskExecutor = this.executorService.defaultExecutor(),
            onResolved: (V) -> Promise<X>,
            onRejected: ((YSError) -> Promise<X>)? = null
    ): Promise<X>

    abstract fun <X> addHandler(
            executorService: TaskExecutor = this.executorService.defaultExecutor(),
            onResolved: (V) -> X,
            onRejected: ((YSError) -> X)? = null
    ): Promise<X>

    private object IdentityFunction : (Any?) -> Any? {
        override fun invoke(p1: Any?): Any? = p1
    }

    private object IgnoreResult : (Any?) -> Unit {
        override fun invoke(p1: Any?) = Unit
    }

    private object RejectedChain : (Any?) -> Promise<Any?> {
        override fun invoke(p1: Any?): Promise<Any?> = Promises.resolved(p1)
    }
}
