package app.store

import com.google.gson.annotations.SerializedName
import order.OrderType

/**
 * One store of a merchant category (GET /merchant-categories/{name}/stores): where it is, what it
 * is called, its picture, the order types it takes and its score in the list.
 */
open class ListItem {
    @SerializedName("merchantId") val merchantId: String? = null
    @SerializedName("storeId") val storeId: String? = null
    @SerializedName("title") val title: String? = null
    @SerializedName("address") val address: String? = null
    @SerializedName("imagePath") val imagePath: String? = null
    @SerializedName("latitude") val latitude: Double = 0.0
    @SerializedName("longitude") val longitude: Double = 0.0
    @SerializedName("distance") val distance: Double? = null
    @SerializedName("score") val score: Double? = null
    @SerializedName("orderTypes") val orderTypes: List<OrderType> = emptyList()
}
