package app.async

import com.yandex.xplat.common.YSError
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object Helpers {
    /**
     * One daemon thread with the given name, so promise work never keeps the process alive.
     */
    fun create(name: String): ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, name).apply { isDaemon = true }
    }

    fun toYSError(error: Throwable): YSError = error as? YSError ?: YSError(error.message ?: error.toString(), error)
}
