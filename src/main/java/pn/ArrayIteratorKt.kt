@file:JvmName("ArrayIteratorKt")

package pn

/**
 * Each call returns a new iterator starting at index 0.
 */
fun <T> iterator(array: Array<T>): Iterator<T> = ArrayIterator(array)
