/*
 * Shorthand factories for Result: failure passes no value and success passes no error; empty just
 * returns Unit.
 */
package app.async

import com.yandex.xplat.common.YSError

object Results
{
    fun empty() = Unit

    fun <T> failure(error: YSError): Result<T> {
        return Result(null, error)
    }

    fun <T> success(value: T): Result<T> {
        return Result(value, null)
    }

}
