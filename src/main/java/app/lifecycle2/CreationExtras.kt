package app.lifecycle2

/**
 * Keyed metadata passed to a view model factory to create a view model.
 *
 *
 * It contains a [Map] of [Keys][Key] and values that can be used to create a view model.
 */
abstract class CreationExtras {

    interface Key<T>

    internal val extras: MutableMap<Key<*>, @JvmSuppressWildcards Any?> = mutableMapOf()

    /**
     * Returns value associated with the given key or `null`.
     *
     * @param key The key to check for.
     *
     * @return The value of the key or `null`.
     */
    abstract fun <T> get2(key: Key<T>): T?

    override fun equals(other: Any?): Boolean {
        /**
         * Only the extras maps are compared, so two different subclasses with the same entries are
         * equal, and Empty equals any instance without entries.
         */
        if (other is CreationExtras) {
            return this.extras == other.extras
        }
        return false
    }

    /**
     * Derived from the same map as equals, keeping equal instances' hashes equal.
     */
    override fun hashCode(): Int {
        return extras.hashCode()
    }

    override fun toString(): String = "CreationExtras(extras=$extras)"

    /** Empty extras without any values. */
    object Empty : CreationExtras() {
        override fun <T> get2(key: Key<T>): T? = null
    }

    companion object
}
