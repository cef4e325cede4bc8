/*
 * Builds errors for failed JSON queries, casts and deserialization, each factory writing a message
 * that names the failure and embeds the formatted JSON item.
 */
package com.yandex.xplat.common

import app.async.JsonFormatter
import app.async.JsonValue
import app.async.JsonValueKind

/**
 * The private constructor forces creation through the factories, and no platform cause is ever
 * attached.
 */
open class JSONParsingError private constructor(message: String): YSError(message, null) {
    companion object {
        fun forKeyMissing(item: JsonValue, key: String): JSONParsingError {
            return JSONParsingError("Failed to query MapJSONItem for key \"${key}\", json: \"${JsonFormatter.format(item)}\"")
        }

        /**
         * Like forKeyMissing, but the message also names the kind the key's value was expected to
         * have.
         */
        fun forKeyQuery(item: JsonValue, key: String, target: JsonValueKind): JSONParsingError {
            return JSONParsingError("Failed to query MapJSONItem for key \"${key}\" of kind \"${JsonFormatter.kindName(target)}\", json: \"${JsonFormatter.format(item)}\"")
        }

        fun forKindMismatch(item: JsonValue, target: JsonValueKind): JSONParsingError {
            // The message names both the actual kind of the item and the requested kind.
            return JSONParsingError("Failed to cast JSONItem of kind \"${JsonFormatter.kindName(item.kind)}\" to kind \"${JsonFormatter.kindName(target)}\", json: \"${JsonFormatter.format(item)}\"")
        }

        fun forDeserializationFailure(item: JsonValue, error: YSError): JSONParsingError {
            // Only the inner error's message text is kept, not the error itself as a cause.
            return JSONParsingError("Failed to deserialize JSONItem: \"${JsonFormatter.format(item)}\", error: \"${error.message}\"")
        }

        fun forUnknownError(item: JsonValue, error: Any): JSONParsingError {
            // The failure can be any value, so it is rendered through string interpolation, which
            // uses its toString.
            return JSONParsingError("Failed to deserialize JSONItem: \"${JsonFormatter.format(item)}\", unknown error: \"${error}\"")
        }
    }
}
