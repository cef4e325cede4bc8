/*
 * Contract for turning JSON values into text and back, with each outcome wrapped in a Result.
 */
package app.async

interface JsonSerializer
{
    fun serialize(item: JsonValue): Result<String>

    fun parse(item: String): Result<JsonValue>


}
