/*
 * Exposes a TaskExecutor as an ExecutorService by forwarding every method to it. Closing it, for
 * example in use {}, shuts the executor down. For example, create("io") builds an adapter over an
 * executor named "com.example.infra.io".
 */
package app.async

import java.util.concurrent.ExecutorService

sealed class DelegatingExecutorService(val executor: TaskExecutor): ExecutorService by executor, AutoCloseable {
    override fun close() = executor.shutdown()

    class ExecutorServiceAdapter(executor: TaskExecutor): DelegatingExecutorService(executor = executor)
    class DefaultExecutorService(executor: TaskExecutor = Promises.defaultExecutor()): DelegatingExecutorService(executor = executor)

    companion object {
        fun create(name: String): ExecutorServiceAdapter = ExecutorServiceAdapter(TaskExecutor.Adapter(Helpers.create("com.example.infra.$name")))
    }
}
