/*
 * Serializes an order's id, total and items to JSON, nesting each part's own toJson output.
 */
package app.card

import app.async.JsonArray
import app.async.JsonObject

class OrderDetails(
    private val id: String,
    private val total: Total,
    private val items: List<OrderItem>,
) {

    /**
     * An empty item list gives putOptional null instead of an empty array.
     */
    fun toJson(): JsonObject {
        return JsonObject()
            .put("id", id)
            .putObject("total", total.toJson())
            .putOptional("items", if (items.isNotEmpty()) JsonArray(items.map { it.toJson() }) else null)
    }
}
