/*
 * Holds either a value or a YSError; a non-null error always wins, and any value passed with it is
 * dropped. The value sits in a ValueHolder, so a successful null differs from no value. map and
 * flatMap run only on success and otherwise carry the same error forward. getValue and getError
 * fail through requireNotNull when called on the wrong side.
 */
package app.async

import com.yandex.xplat.common.YSError

open class Result<T>(value: T?, private val error: YSError?)
{
    // A null value is allowed for a successful result
    @Suppress("UNCHECKED_CAST")
    private val value : ValueHolder<T>? = if (error == null) {
        // The unchecked cast lets T be nullable: Result<String?>(null, null) is a success that
        // holds null.
        ValueHolder<T>(value as T)
    } else {
        null
    }

    open val orNull: T?
        get() = if (hasError()) {
            null
        } else ({
            getValue()
        })()

    open fun <U> flatMap(f: (T) -> Result<U>): Result<U> = if (isSuccess()) {
        f(getValue())
    } else {
        Result(null, getError())
    }


    open fun getError(): YSError {
        return requireNotNull(error)
    }

    open fun getValue(): T {
        return requireNotNull(value).value
    }

    open fun hasError(): Boolean {
        return error != null
    }

    open fun isSuccess() = error == null

    open fun <U> map(f: (T) -> U): Result<U> = if (isSuccess()) {
        Result(f(getValue()), null)
    } else {
        Result(null, getError())
    }

    open fun getOrThrow(): T {
        return if (hasError()) {
            // Rethrows the stored error object itself, so callers catch the original YSError.
            throw getError()
        } else ({
            getValue()
        })()
    }

}
