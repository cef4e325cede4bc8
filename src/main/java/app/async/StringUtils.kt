/*
 * Thin wrappers that give Kotlin's standard string calls plain top-level or object function names;
 * each one delegates in a single step.
 */
package app.async

object StringUtils {
    fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()
}

fun parseLongOrNull(value: String): Long? = value.toLongOrNull()

fun replaceAll(value: String, target: String, replacement: String): String = value.replace(target, replacement)

fun substringOf(value: String, start: Int, end: Int): String = value.substring(start, end)
