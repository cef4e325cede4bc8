/*
 * Serializes one order line to JSON, writing label and amount and passing type and quantity
 * through putOptional.
 */
package app.card

import app.async.JsonObject

class OrderItem(
    private val label: String,
    private val amount: String,
    private val type: ItemType?,
    private val quantity: Quantity?,
) {

    /**
     * The type is written as its wire string; for example, ItemType.Pickup becomes "PICKUP".
     */
    fun toJson(): JsonObject {
        return JsonObject().put("label", label)
            .put("amount", amount)
            .putOptional("type", type?.let{ typ -> toWireValue(typ) })
            .putOptional("quantity", quantity?.let{ quant -> quant.toJson() })
    }
}
