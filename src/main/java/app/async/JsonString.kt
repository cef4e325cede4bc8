/*
 * A JSON string node that holds its text under the STRING kind, the type JsonObject's string
 * readers cast to.
 */
package app.async

open class JsonString(val value: String) : JsonValue(JsonValueKind.STRING)
