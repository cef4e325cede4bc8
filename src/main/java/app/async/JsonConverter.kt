/*
 * Converts between the JsonValue tree and plain Kotlin values in both directions. toAny switches
 * on the value's kind tag and casts to the matching subclass; fromAny switches on the runtime
 * type. Both recurse through lists and maps, so nested structures convert in one call. Each
 * private helper handles exactly one kind and is reached only from these two switches. Numbers
 * fall into two kinds: whole numbers become integer values and doubles become double values, while
 * a type with no branch, such as Float, ends in fatalError.
 */
package app.async

object JsonConverter {
    private fun doubleFromJson(value: DoubleValue): Double {
        return value.value
    }

    private fun longFromJson(value: IntegerValue): Long {
        return value.toLong()
    }

    private fun stringFromJson(value: JsonString): String {
        return value.value
    }

    private fun nullFromJson(): Nothing? {
        return null
    }

    private fun listFromJson(array: JsonArray): List<Any?> =
            array.getItems().map { toAny(it) }

    /**
     * Keeps each key as it is and converts only the values, recursively.
     */
    private fun mapFromJson(map: JsonObject): Map<String, Any?> =
            map.getMap().mapValues { toAny(it.value) }

    private fun booleanFromJson(value: BooleanValue): Boolean {
        return value.value
    }

    private fun arrayFromList(list: List<*>): JsonArray {
        val array = JsonArray()
        for (o in list) {
            array.add(fromAny(o))
        }
        return array
    }

    private fun booleanToJson(bool: Boolean): BooleanValue {
        return BooleanValue(bool)
    }

    private fun doubleToJson(d: Double): DoubleValue {
        return DoubleValue(d)
    }

    private fun longToJson(l: Long): IntegerValue {
        return IntegerValue.fromLong(l)
    }

    private fun mapToJson(map: Map<*, *>): JsonObject {
        val obj = JsonObject()
        for (entry in map.entries) {
            // Keys are cast to String, so a map with a non-String key fails with a cast error at
            // that entry.
            obj.put(entry.key as String, fromAny(entry.value))
        }
        return obj
    }

    private fun nullToJson(): NullValue {
        return NullValue()
    }

    private fun stringToJson(string: String): JsonString {
        return JsonString(string)
    }

    /**
     * Relies on every value's kind matching its class; a value whose tag disagrees fails the cast.
     * Integers always come back as Long, so an INTEGER holding 5 reads as 5L.
     */
    fun toAny(item: JsonValue): Any? = when (item.kind) {
        JsonValueKind.INTEGER -> longFromJson(item as IntegerValue)
        JsonValueKind.DOUBLE -> doubleFromJson(item as DoubleValue)
        JsonValueKind.STRING -> stringFromJson(item as JsonString)
        JsonValueKind.BOOLEAN -> booleanFromJson(item as BooleanValue)
        JsonValueKind.NULL -> nullFromJson()
        JsonValueKind.ARRAY -> listFromJson(item as JsonArray)
        JsonValueKind.MAP -> mapFromJson(item as JsonObject)
    }
    fun fromAny(item: Any?): JsonValue = when (item) {
        // null is matched first; Int gets its own branch and is widened, so both 7 and 7L become
        // IntegerValue.fromLong(7L).
        null -> nullToJson()
        is Int -> longToJson(item.toLong())
        is Long -> longToJson(item)
        is Double -> doubleToJson(item)
        is String -> stringToJson(item)
        is Boolean -> booleanToJson(item)
        is List<*> -> arrayFromList(item)
        is Map<*, *> -> mapToJson(item)
        else -> fatalError("Unknown type of JSON value: $item")
    }
}
