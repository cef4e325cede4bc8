/*
 * Tags the type of each JSON value; JsonConverter.toAny and JsonValue's checks switch on it.
 */
package app.async

enum class JsonValueKind
{
    INTEGER,
    DOUBLE,
    STRING,
    BOOLEAN,
    NULL,
    MAP,
    ARRAY,
}
