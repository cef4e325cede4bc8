/*
 * JSON value of kind NULL, which carries no data.
 */
package app.async

open class NullValue : JsonValue(JsonValueKind.NULL)
