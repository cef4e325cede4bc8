@file:JvmName("c_2")

package pn

/**
 * Each call returns a new iterator starting at index 0.
 */
fun <T> a(array: Array<T>): Iterator<T> = b_2(array)
