/*
 * Membership test over a set, built either directly from a Set or from any Iterable.
 */
package app.async

class ValueSet<T>(private val values: Set<T>) {
    constructor(iterable: Iterable<T>) : this(iterable.toSet())

    fun contains(value: T): Boolean {
        return values.contains(value)
    }
}
