/*
 * Request body naming the merchant, store, order type and delivery target of a cart. By default
 * Gson leaves out null fields when it serializes.
 */
package app.cart.model

import com.google.gson.annotations.SerializedName
import order.OrderType

data class NewCartBodyModel(
    @field:SerializedName("merchantId") var merchantId: String?,
    @field:SerializedName("storeId") var storeId: String?,
    @field:SerializedName("orderType") var orderType: OrderType?,
    @field:SerializedName("deliveryAddressId") var deliveryAddressId: Long?,
    @field:SerializedName("deliveryZone") var deliveryZone: String?,
)
