/*
 * A JSON boolean node whose kind is always BOOLEAN.
 */
package app.async

open class BooleanValue(val value: Boolean) : JsonValue(JsonValueKind.BOOLEAN)
