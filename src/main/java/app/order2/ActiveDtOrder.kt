package app.order2

import eb.c_2
import ee.Currency
import le.OrderType

/**
 * Every field is nullable with a null default, so an instance can be built with any subset of
 * fields set.
 */
data class ActiveDtOrder(
    @c_2("id") val id: String? = null,
    @c_2("number") val number: Long? = null,
    @c_2("merchantId") val merchantId: String? = null,
    @c_2("storeId") val storeId: String? = null,
    @c_2("cartId") val cartId: Long? = null,
    @c_2("type") val type: OrderType? = null,
    @c_2("currency") val currency: Currency? = null,
    @c_2("status") val status: OrderStatus? = null,
    @c_2("paid") val paid: Double? = null,
    @c_2("fulfillmentTime") val fulfillmentTime: String? = null,
    @c_2("storageTimeMinutes") val storageTimeMinutes: Int? = null,
    @c_2("brandName") val brandName:String? = null,
    @c_2("brandLogoId") val brandLogoId:String? = null,
    @c_2("address") val address:String? = null,
    @c_2("merchantPhone") val merchantPhone:String? = null,
) {

    // Order number, falling back to the cart id when no number is set.
    val orderNumber: String
        get() = number?.toString() ?: cartId?.toString() ?: ""
}
