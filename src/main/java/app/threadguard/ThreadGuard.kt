/*
 * Checks whether the current thread is the Android main thread and, if so, builds a RouteException
 * describing a network call made there. The exception is returned rather than thrown, and the
 * caller decides what to do with it. callerInfo walks the current stack to name the first frame
 * that lies outside this object, the request layer, coroutine internals and the standard library.
 */
package app.threadguard

import android.os.Looper

object ThreadGuard {
    val instance: ThreadGuard get() = this

    private fun callerInfo(): String {
        return try {
            val stack = Thread.currentThread().stackTrace

            // Первый кадр вне самого guard, сетевого слоя, корутин и стандартной библиотеки
            val caller = stack.asSequence()
                .drop(1)
                .firstOrNull { element ->
                    !element.className.contains("ThreadGuard") &&
                            !element.className.contains("RequestModule") &&
                            !element.className.contains("_COROUTINE") &&
                            !element.className.startsWith("kotlin.") &&
                            !element.className.startsWith("java.")
                }

            // Formats the frame as class.method:line, with fallback text when no frame qualifies
            // or reading the stack fails.
            caller?.let {
                "${it.className}.${it.methodName}:${it.lineNumber}"
            } ?: "unknown_caller"
        } catch (e: Exception) {
            "error_getting_caller: ${e.message}"
        }
    }

    /**
     * Returns null when the thread is not the main thread, so a null result means no violation was
     * found.
     */
    fun checkMainThread(routeInfo: RouteInfo?): RouteException? {
        val mainLooper = Looper.getMainLooper()
        val mainThread = mainLooper.thread

        // Главный поток
        val isMain =
            Looper.myLooper() == mainLooper ||
                    Thread.currentThread() == mainThread

        if (!isMain) return null

        return try {
            val caller = callerInfo()
            val routeName = routeInfo?.routeName ?: "unknown"

            RouteException.MessageException(
                routeInfo,
                """
                Network call executed on main thread!
                
                Caller: $caller
                Route: $routeName
                Thread: ${Thread.currentThread().name}
                
                Solution: Use withContext(Dispatchers.IO) { ... }
            """.trimIndent()
            )

        } catch (e: Exception) {
            // If building the message fails, null is returned, and the call is treated as if it
            // were off the main thread.
            null
        }
    }
}
