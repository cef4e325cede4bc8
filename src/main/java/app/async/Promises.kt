package app.async

import com.yandex.xplat.common.YSError

object Promises {
    private val executor: TaskExecutor by lazy { TaskExecutor.Adapter(Helpers.create("com.example.infra.promises")) }

    fun defaultExecutor(): TaskExecutor = executor

    fun <T> resolve(value: T): Promise<T> = ImmediatePromise(executor, value)

    fun <T> resolved(value: T): Promise<T> = resolve(value)

    fun <T> reject(error: YSError): Promise<T> = ImmediatePromise(executor, error)

    /**
     * The rejected chain of AbstractPromise hands on whatever it holds; a YSError stays itself.
     */
    fun <T> rejected(error: Any?): Promise<T> =
        reject(error as? YSError ?: YSError(error.toString()))
}
