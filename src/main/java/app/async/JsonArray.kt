package app.async

open class JsonArray(private val items: MutableList<JsonValue>) : JsonValue(JsonValueKind.ARRAY)
{
    constructor() : this(mutableListOf<JsonValue>())

    open fun add(value: JsonValue): JsonArray {
        items.add(value)
        return this
    }

    /**
     * Returns the backing list itself, so later add calls show through it.
     */
    open fun getItems(): List<JsonValue> {
        return items
    }
}
