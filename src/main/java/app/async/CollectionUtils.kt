/*
 * Collects the non-null results of transform in input order; an empty input, or one whose results
 * are all null, gives an empty list.
 */
package app.async

open class CollectionUtils {
    companion object {
        fun <T, R> mapNotNull(array: List<T>, transform: (T) -> R?): List<R> {
            val list = mutableListOf<R>()
            array.forEach {
                val value = transform(it)
                if (value != null) {
                    list.add(value)
                }
            }
            return list
        }
    }
}
