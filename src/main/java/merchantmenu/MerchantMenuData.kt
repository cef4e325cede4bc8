/*
 * Holds a merchant menu's store, order type and address values; every field has a default,
 * storeIdLong being -1.
 */
package merchantmenu

import app.hints.UserAddress
import order.OrderType
data class MerchantMenuData(
    val merchantId: String = "",
    val storeId: String = "",
    val orderType: OrderType = OrderType.PICKUP,
    val userAddress: UserAddress? = null,
    var storeAddress: String = "",
    val storeIdLong: Long = -1,
    val deliveryZone: String = "",
    val isDelivery: Boolean = false,
)
