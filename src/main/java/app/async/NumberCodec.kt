/*
 * Thin wrappers over Kotlin conversions. int64ToInt32 keeps only the low 32 bits, so 4294967297
 * becomes 1. The parse calls trim whitespace and give null for text that is not a number or is out
 * of range. substring throws on indices outside the string.
 */
package app.async

/**
 * Number, string and null conversions the cross-platform code calls by name.
 */
object NumberCodec {
    fun int64ToInt32(value: Long): Int = value.toInt()

    fun int32ToInt64(value: Int): Long = value.toLong()

    fun intToLong(value: Int): Long = value.toLong()

    fun parseInt(value: String): Int? = value.trim().toIntOrNull()

    fun parseNumber(value: String): Long? = value.trim().toLongOrNull()

    fun substring(value: String, start: Int, end: Int): String = value.substring(start, end)

    fun stringOrNull(value: String?): String? = value

    fun <T> toNullable(value: T?): T? = value

    fun <T> toSet(values: Iterable<T>): Set<T> = values.toSet()
}
