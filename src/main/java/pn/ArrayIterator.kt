/*
 * Iterates an array front to back; reading past the end throws NoSuchElementException and leaves
 * the position unchanged.
 */
package pn

internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {

    private var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }

}
