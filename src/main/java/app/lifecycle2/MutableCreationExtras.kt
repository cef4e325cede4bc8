package app.lifecycle2

/**
 * Mutable [CreationExtras].
 *
 * @param initialExtras a set of initial values that will be copied into this object.
 *
 * Further modifications will not be reflected in this object.
 */
class MutableCreationExtras(initialExtras: Map<CreationExtras.Key<*>, Any?>) : CreationExtras() {

    /**
     * Copies the source's entries, so later changes to either object are not shared.
     */
    constructor(initialExtras: CreationExtras = Empty) : this(initialExtras.extras)

    /**
     * The cast is unchecked. A value of another type stored under this key fails only where the
     * caller uses it. An absent key and a stored null both return null.
     */
    override fun <T> get2(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }

    /**
     * Sets a new [value] for [key].
     *
     * @param key key
     * @param value new value
     */
    fun <T> put2(key: Key<T>, value: T) {
        extras[key] = value
    }

    init {
        extras.putAll(initialExtras)
    }
}
