/*
 * Serializes an order total as an amount with an optional label.
 */
package app.card

import app.async.JsonObject

class Total(
    private val amount: String,
    private val label: String?,
) {
    fun toJson(): JsonObject {
        return JsonObject().put("amount", amount).putOptional("label", label)
    }
}
