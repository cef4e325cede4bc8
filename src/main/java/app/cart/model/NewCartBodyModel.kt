package app.cart.model

import eb.c_2
import order.OrderType

/**
 * Every field is nullable but has no default, so each must be passed explicitly.
 */
data class NewCartBodyModel(
    @field:c_2("merchantId") var merchantId: String?,
    @field:c_2("storeId") var storeId: String?,
    @field:c_2("orderType") var orderType: OrderType?,
    @field:c_2("deliveryAddressId") var deliveryAddressId: Long?,
    @field:c_2("deliveryZone") var deliveryZone: String?,
)
