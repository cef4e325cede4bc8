package app.async

/**
 * Renders a JSON tree for error messages: the serializer's text, or the value itself when the
 * tree is not an object or array.
 */
object JsonFormatter {
    private val serializer = MoshiJsonSerializer()

    fun format(item: JsonValue): String {
        val result = serializer.serialize(item)
        return if (result.isSuccess()) result.getValue() else JsonConverter.toAny(item).toString()
    }

    fun kindName(kind: JsonValueKind): String = kind.name.lowercase()
}
