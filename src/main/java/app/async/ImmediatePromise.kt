/*
 * A promise created already settled: each constructor stores a success, a failure or a ready
 * Result2 in resultHolder, and no task is run.
 */
package app.async

import com.yandex.xplat.common.YSError

internal class ImmediatePromise<V> : DeferredPromise<V> {
    constructor(executorService: TaskExecutor, value: V) : super(executorService = executorService) {
        resultHolder.value = Result2.Success(value = value)
    }

    constructor(executorService: TaskExecutor, error: YSError) : super(executorService = executorService) {
        resultHolder.value = Result2.Failure(error = error)
    }

    constructor(executorService: TaskExecutor, result: Result2<V>)  : super(executorService = executorService) {
        resultHolder.value = result
    }
}
