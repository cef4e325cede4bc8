/*
 * Unwraps a nullable value and throws the given YSError when the value is null.
 */
package app.async

import com.yandex.xplat.common.YSError

object ValueOrThrow {
fun <T> orThrow(value: T?, error: YSError) : T {
    return value ?: throw error
}
}
