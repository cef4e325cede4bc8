/*
 * Parses a binding payload into a BindingInfo by reading the id string from the nested "binding"
 * object inside the JSON parsing block.
 */
package app.card

import app.async.JsonParsing
import app.async.JsonValue
import app.async.JsonValueKind
import app.async.Result
import app.async.optionalValue
import com.yandex.xplat.common.JSONParsingError

class BindingInfo(
    val bindingId: String,
) {

    companion object {

        fun parse(item: JsonValue): Result<BindingInfo> = JsonParsing.parse(item) { json ->
            val map = json.requireMap()
            val bindingMap = map.getObject("binding")

            // A missing or non-string value throws a string-kind parsing error for that key from
            // inside the parse block.
            fun extractString(key: String): String = optionalValue(bindingMap[key])
                ?.requireString()
                ?.value
                ?: throw JSONParsingError.forKeyQuery(map, key, JsonValueKind.STRING)

            BindingInfo(
                bindingId = extractString("id"),
            )
        }
    }
}
