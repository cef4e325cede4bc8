package app.async

import java.util.concurrent.ExecutorService

/**
 * The executor promises run their work and their handlers on; defaultExecutor is the one a
 * handler runs on when the caller names none.
 */
interface TaskExecutor : ExecutorService {
    fun defaultExecutor(): TaskExecutor = this

    class Adapter(private val service: ExecutorService) : TaskExecutor, ExecutorService by service
}
