/*
 * Holds optional price limits for delivery, with Gson field names matching the JSON keys.
 */
package app.cart.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so this can be built with no arguments.
 */
data class DeliveryConstraints(
    @field:SerializedName("minimumOrderPrice") var minimumOrderPrice: Double? = null,
    @field:SerializedName("freeDeliveryFrom") var freeDeliveryFrom: Double? = null,
    @field:SerializedName("maximumDeliveryPrice") var maximumDeliveryPrice: Double? = null,
    @field:SerializedName("minimumDeliveryPrice") var minimumDeliveryPrice: Double? = null,
)
