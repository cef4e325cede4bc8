/*
 * Holds one active order as read from JSON, with each property bound by @SerializedName to a key
 * of the same name and typed with the order type, currency and status enums.
 */
package app.order2

import com.google.gson.annotations.SerializedName
import app.currency.Currency
import order.OrderType
/**
 * Every property is nullable, so a key missing from the JSON is read as null. For orderNumber,
 * number null with cartId 42 gives "42", and both null gives an empty string.
 */
data class ActiveDtOrder(
    @SerializedName("id") val id: String? = null,
    @SerializedName("number") val number: Long? = null,
    @SerializedName("merchantId") val merchantId: String? = null,
    @SerializedName("storeId") val storeId: String? = null,
    @SerializedName("cartId") val cartId: Long? = null,
    @SerializedName("type") val type: OrderType? = null,
    @SerializedName("currency") val currency: Currency? = null,
    @SerializedName("status") val status: OrderStatus? = null,
    @SerializedName("paid") val paid: Double? = null,
    @SerializedName("fulfillmentTime") val fulfillmentTime: String? = null,
    @SerializedName("storageTimeMinutes") val storageTimeMinutes: Int? = null,
    @SerializedName("brandName") val brandName:String? = null,
    @SerializedName("brandLogoId") val brandLogoId:String? = null,
    @SerializedName("address") val address:String? = null,
    @SerializedName("merchantPhone") val merchantPhone:String? = null,
) {

    // Order number, falling back to the cart id when no number is set.
    val orderNumber: String
        get() = number?.toString() ?: cartId?.toString() ?: ""
}
