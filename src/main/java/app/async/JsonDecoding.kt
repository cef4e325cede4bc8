package app.async

import com.yandex.xplat.common.JSONParsingError
import com.yandex.xplat.common.YSError

/**
 * Runs a parse block over a JSON value: the value it returns becomes a success, an error it
 * throws becomes the failure (a YSError as itself, anything else as a deserialization failure of
 * that value).
 */
object JsonDecoder {
    fun <T> decode(item: JsonValue, block: (JsonValue) -> T): Result<T> = try {
        Results.success(block(item))
    } catch (e: YSError) {
        Results.failure(e)
    } catch (e: RuntimeException) {
        Results.failure(JSONParsingError.forUnknownError(item, e))
    }
}

object JsonParsing {
    fun <T> parse(item: JsonValue, block: (JsonValue) -> T): Result<T> = JsonDecoder.decode(item, block)

    fun <T> tryParse(item: JsonValue, block: (JsonValue) -> T): Result<T> = JsonDecoder.decode(item, block)
}

fun <T> decodeJson(item: JsonValue, block: (JsonValue) -> T): Result<T> = JsonDecoder.decode(item, block)

fun <T> parseResult(item: JsonValue, block: (JsonValue) -> T): Result<T> = JsonDecoder.decode(item, block)

/**
 * A JSON null reads as a missing value.
 */
fun optionalValue(item: JsonValue?): JsonValue? = item?.takeIf { it.kind != JsonValueKind.NULL }

fun nullIfMissing(item: JsonValue?): JsonValue? = optionalValue(item)

fun <K, V> forEachEntry(map: Map<K, V>, callback: (V, K) -> Unit) = map.forEachValueKey(callback)

fun <K, V> putEntry(map: MutableMap<K, V>, key: K, value: V) {
    map[key] = value
}
