/*
 * Serializes an id and a name into a JSON object under the keys id and name.
 */
package app.card

import app.async.JsonObject

open class IdNamePayload(private val id: String, private val name: String) {
    open fun toJson(): JsonObject {
        return JsonObject().putString("id", id).putString("name", name)
    }
}
