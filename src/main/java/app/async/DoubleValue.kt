/*
 * JSON value of kind DOUBLE that carries a single Double.
 */
package app.async

open class DoubleValue(val value: Double) : JsonValue(JsonValueKind.DOUBLE)
