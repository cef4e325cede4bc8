/*
 * Converts between JSON text and JsonValue trees using a single Moshi instance. Parsing picks the
 * map or list adapter from the first non-blank character and converts the result with
 * JsonConverter.fromAny. Serializing turns the tree into plain Kotlin values with
 * JsonConverter.toAny and writes them back out. Both directions return a Result whose error is set
 * instead of throwing.
 */
package app.async

import com.squareup.moshi.Moshi
import com.yandex.xplat.common.JSONSerializerError

/**
 * Only leading whitespace is skipped; any text not starting with "{" goes to the list adapter. For
 * example, "5" is read as a list, and the resulting failure is caught.
 */
private fun String.isObject() = trimStart().startsWith("{")

class MoshiJsonSerializer: JsonSerializer {
    private val moshiInstance = Moshi.Builder().build()

    // Chooses a Moshi adapter from the runtime type; list and map output keeps null entries
    // instead of dropping them. Any other type goes to fatalError.
    private fun serializeValue(item: Any?): String {
        if (item === null) {
            return "null"
        }

        return when (item) {
            is Int -> moshiInstance.adapter(Int::class.java).toJson(item)
            is Long -> moshiInstance.adapter(Long::class.java).toJson(item)
            is Double -> moshiInstance.adapter(Double::class.java).toJson(item)
            is String -> moshiInstance.adapter(String::class.java).toJson(item)
            is Boolean -> moshiInstance.adapter(Boolean::class.java).toJson(item)
            is List<*> -> moshiInstance.adapter(List::class.java).serializeNulls().toJson(item)
            is Map<*, *> -> moshiInstance.adapter(Map::class.java).serializeNulls().toJson(item)
            else -> {
                fatalError("Unknown object type to serialize: ${item.javaClass.simpleName}")
            }
        }
    }

    override fun parse(item: String): Result<JsonValue> {
        return try {
            val value = if (item.isObject()) {
                val map = moshiInstance.adapter(Map::class.java).fromJson(item)
                map?.let { JsonConverter.fromAny(map) }
            }  else {
                val list = moshiInstance.adapter(List::class.java).fromJson(item)
                list?.let { JsonConverter.fromAny(list) }
            }
            // A null parse result is reported as an error rather than returned as a value.
            if (value == null) {
                Result(null, JSONSerializerError.forItem(item))
            } else Result(value, null)
        } catch (e: Throwable) {
            Result(null, JSONSerializerError.forItem(item, e))
        }
    }

    override fun serialize(item: JsonValue): Result<String> {
        // Only a map or array may be the top-level value; a lone boolean or number gives a kind
        // error without any serialization being attempted.
        if (item.kind != JsonValueKind.MAP && item.kind != JsonValueKind.ARRAY) return Result(null, JSONSerializerError.forKind(item.kind))

        return try {
            Result(serializeValue(JsonConverter.toAny(item)), null)
        } catch (e: Throwable) {
            Result(null, JSONSerializerError.forSerialization(e))
        }
    }
}
