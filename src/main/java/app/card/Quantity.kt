/*
 * Serializes an item quantity as a count with an optional label.
 */
package app.card

import app.async.JsonObject

class Quantity(
    private val count: String,
    private val label: String?,
) {
    fun toJson(): JsonObject {
        return JsonObject().put("count", count).putOptional("label", label)
    }
}
