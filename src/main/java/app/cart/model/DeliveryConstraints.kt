package app.cart.model

import eb.c_2

/**
 * All fields default to null, so an empty instance can be built with no arguments.
 */
data class DeliveryConstraints(
    @field:c_2("minimumOrderPrice") var minimumOrderPrice: Double? = null,
    @field:c_2("freeDeliveryFrom") var freeDeliveryFrom: Double? = null,
    @field:c_2("maximumDeliveryPrice") var maximumDeliveryPrice: Double? = null,
    @field:c_2("minimumDeliveryPrice") var minimumDeliveryPrice: Double? = null,
)
