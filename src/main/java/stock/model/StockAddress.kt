package stock.model

import app.pickup.model.AddressModel
import com.google.gson.annotations.SerializedName
import order.OrderType

/**
 * One store of a merchant in GET /merchants/{id}/store-addresses: its address and distance, how
 * many promotions it has, whether it can be chosen, and the order types it takes.
 */
data class StockAddress(
    @SerializedName("merchantId") val merchantId: String? = null,
    @SerializedName("storeId") val storeId: String? = null,
    @SerializedName("address") val address: AddressModel? = null,
    @SerializedName("stockCount") val stockCount: Int? = null,
    @SerializedName("isChecked") val isChecked: Boolean = false,
    @SerializedName("orderTypes") val orderTypes: List<OrderType>? = null,
)
