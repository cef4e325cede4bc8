package app.async

import com.yandex.xplat.common.YSError

/**
 * Property forms of Result's accessors, as its readers use them.
 */
val <T> Result<T>.error: YSError
    get() = getError()

val <T> Result<T>.value: T
    get() = getValue()

val <T> Result<T>.orThrow: T
    get() = getOrThrow()

fun <T> Result<T>.isError(): Boolean = hasError()
