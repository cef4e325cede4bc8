/*
 * Write side of a promise: it hands out the promise and settles it with either a value or a
 * YSError.
 */
package app.async

import com.yandex.xplat.common.YSError

interface Deferred<V> {
    fun getPromise(): Promise<V>
    fun reject(error: YSError)
    fun resolve(value: V)
}
