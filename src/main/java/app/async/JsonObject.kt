package app.async

import com.yandex.xplat.common.JSONParsingError

/**
 * A JSON object: an ordered map of keys to values. The getters below are the ones its readers
 * call: get* and require* throw a JSONParsingError for a missing key or another kind, opt* and
 * *OrNull give null instead. The put* methods return this object so calls chain.
 */
open class JsonObject(private val values: MutableMap<String, JsonValue> = LinkedHashMap()) : JsonValue(JsonValueKind.MAP) {

    @get:JvmName("map")
    val map: Map<String, JsonValue>
        get() = values

    fun getMap(): Map<String, JsonValue> = values

    operator fun get(key: String): JsonValue = requireItem(key)

    fun getItem(key: String): JsonValue? = values[key]?.takeIf { it.kind != JsonValueKind.NULL }

    fun getOptional(key: String): JsonValue? = values[key]

    fun requireItem(key: String): JsonValue = values[key] ?: throw JSONParsingError.forKeyMissing(this, key)

    fun getObject(key: String): JsonObject = query(key, JsonValueKind.MAP) { it as? JsonObject }

    fun requireArray(key: String): List<JsonValue> = query(key, JsonValueKind.ARRAY) { (it as? JsonArray)?.getItems() }

    fun getString(key: String): String = requireString(key)

    fun requireString(key: String): String = query(key, JsonValueKind.STRING) { (it as? JsonString)?.value }

    fun getRequiredString(key: String): String = requireString(key)

    fun getStringOrNull(key: String): String? = (values[key] as? JsonString)?.value

    fun optString(key: String): String? = getStringOrNull(key)

    fun getInt(key: String): Int = requireInt(key)

    fun requireInt(key: String): Int = query(key, JsonValueKind.INTEGER) { (it as? IntegerValue)?.toInt() ?: (it as? DoubleValue)?.value?.toInt() }

    fun optInt(key: String): Int? = (values[key] as? IntegerValue)?.toInt() ?: (values[key] as? DoubleValue)?.value?.toInt()

    fun getBoolean(key: String): Boolean = query(key, JsonValueKind.BOOLEAN) { (it as? BooleanValue)?.value }

    private fun <T> query(key: String, kind: JsonValueKind, read: (JsonValue) -> T?): T {
        val item = values[key] ?: throw JSONParsingError.forKeyMissing(this, key)
        return read(item) ?: throw JSONParsingError.forKeyQuery(this, key, kind)
    }

    fun putValue(key: String, value: JsonValue): JsonObject = apply { values[key] = value }

    fun putObject(key: String, value: JsonObject): JsonObject = putValue(key, value)

    fun putString(key: String, value: String): JsonObject = putValue(key, JsonString(value))

    fun putInt(key: String, value: Int): JsonObject = putValue(key, IntegerValue.fromInt(value))

    fun put(key: String, value: Any?): JsonObject = putValue(key, value as? JsonValue ?: JsonConverter.fromAny(value))

    fun with(key: String, value: Any?): JsonObject = put(key, value)

    /**
     * A null value leaves the key out.
     */
    fun putOptional(key: String, value: Any?): JsonObject = if (value == null) this else put(key, value)
}
