/*
 * JSON value of kind INTEGER that always stores a Long and flags whether it was built from a long
 * or from an int, so callers can tell the two apart.
 */
package app.async

open class IntegerValue private constructor(
    private val value: Long,
    private val int64: Boolean
) : JsonValue(JsonValueKind.INTEGER) {

    val isInt64: Boolean
        get() = int64

    /**
     * Narrows the stored Long through NumberCodec.int64ToInt32, whichever factory built the value.
     */
    open fun toInt(): Int {
        return NumberCodec.int64ToInt32(value)
    }

    open fun toLong(): Long {
        return value
    }

    companion object {
        fun fromInt(value: Int): IntegerValue {
            return IntegerValue(NumberCodec.int32ToInt64(value), false)
        }

        fun fromLong(value: Long): IntegerValue {
            return IntegerValue(value, true)
        }
    }
}
