/*
 * An immutable wrapper around one value, which may be null when T allows it.
 */
package app.async

open class ValueHolder<T>(val value: T)
