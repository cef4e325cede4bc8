/*
 * Outcome of an operation: Failure holds a YSError and Success holds a value.
 */
package app.async

import com.yandex.xplat.common.YSError

sealed class Result2<V> {
    class Failure<V>(val error: YSError) : Result2<V>() {
        override fun toString(): String {
            return "Error[${error.message}]"
        }
    }

    class Success<V>(val value: V) : Result2<V>() {
        /**
         * Two Successes are equal when their values are equal, whatever their type arguments;
         * Failure keeps default identity equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Value[${value}]"
        }
    }
}
