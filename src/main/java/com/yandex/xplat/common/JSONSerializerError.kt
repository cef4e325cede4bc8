/*
 * Errors for JSON serialization and deserialization that can wrap the underlying platform
 * throwable as their cause.
 */
package com.yandex.xplat.common

import app.async.JsonValueKind

open class JSONSerializerError(override val message: String, platformError: Throwable? = null): YSError(message, platformError) {
    companion object {
        fun forKind(kind: JsonValueKind): JSONSerializerError {
            return JSONSerializerError("Unable to JSON-deserialize object: ${kind.name}")
        }

        fun forItem(item: String? = null, inner: Throwable? = null): JSONSerializerError {
            return JSONSerializerError("Unable to JSON-deserialize object \"${item ?: ""}\"", inner)
        }

        fun forSerialization(inner: Throwable?): JSONSerializerError {
            // The cause is a new Throwable holding only the inner message, so the inner stack
            // trace is lost; a null inner gives a cause whose message is null.
            return JSONSerializerError("Unable to JSON-serialize object", Throwable(inner?.message))
        }
    }
}
