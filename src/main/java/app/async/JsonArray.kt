/*
 * Mutable JSON array value tagged ARRAY; the given items are copied into its own list, and add
 * appends in place and returns the same array for chaining.
 */
package app.async

open class JsonArray(items: List<JsonValue>) : JsonValue(JsonValueKind.ARRAY)
{
    private val items: MutableList<JsonValue> = items.toMutableList()
    constructor() : this(mutableListOf<JsonValue>())

    open fun add(value: JsonValue): JsonArray {
        items.add(value)
        return this
    }

    /**
     * Returns the backing list itself, so items added later show up through a list obtained
     * earlier.
     */
    open fun getItems(): List<JsonValue> {
        return items
    }
}
