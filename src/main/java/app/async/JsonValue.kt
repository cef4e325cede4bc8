/*
 * Base of the JSON value tree: each value carries a kind tag fixed at construction, and the type
 * checks read that tag, not the runtime class. The asX methods return this value cast to the
 * subclass, or null when the tag differs. The requireX methods pass that result to
 * ValueOrThrow.orThrow together with a kind-mismatch error built from this value and the expected
 * kind.
 */
package app.async

import com.yandex.xplat.common.JSONParsingError

abstract class JsonValue protected constructor(val kind: JsonValueKind)
{
    /**
     * The cast holds only when a subclass sets the kind that matches it, as JsonArray passes
     * ARRAY.
     */
    open fun asArray(): JsonArray? = if (isArray) {
        this as JsonArray
    } else {
        null
    }

    open fun asString(): JsonString? = if (isString) {
        this as JsonString
    } else {
        null
    }

    open fun asMap(): JsonObject? = if (isMap) {
        this as JsonObject
    } else {
        null
    }

    open val isArray: Boolean
        get() = kind == JsonValueKind.ARRAY

    open val isMap: Boolean
        get() = kind == JsonValueKind.MAP

    open val isString: Boolean
        get() =  kind == JsonValueKind.STRING

    open fun requireArray(): JsonArray {
        return ValueOrThrow.orThrow(this.asArray(), JSONParsingError.forKindMismatch(this, JsonValueKind.ARRAY))
    }

    open fun requireMap(): JsonObject {
        return ValueOrThrow.orThrow(this.asMap(), JSONParsingError.forKindMismatch(this, JsonValueKind.MAP))
    }

    open fun requireString(): JsonString {
        return ValueOrThrow.orThrow(this.asString(), JSONParsingError.forKindMismatch(this, JsonValueKind.STRING))
    }


}
