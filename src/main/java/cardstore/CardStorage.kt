package cardstore

/**
 * Framework-agnostic interface for data storage
 */
interface CardStorage<T> {

    /**
     * Gets data
     *
     * @return data
     */
    fun load(): T?

    /**
     * Saves data
     *
     * @param value data
     */
    fun save(value: T)

    /**
     * Clears data
     */
    fun clear()
}
