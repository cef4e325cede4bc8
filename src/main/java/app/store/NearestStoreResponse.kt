package app.store

import app.loyalty.MerchantProgram
import com.google.gson.annotations.SerializedName
import com.it.swip.model.ExternalLoyalty
import com.it.swip.model.IntegrationConfig
import com.it.swip.model.LoyaltyCondition
import order.OrderType

/**
 * A merchant's store with its details (GET /merchants/{merchantId}/stores/{storeId}?loadOffers,
 * and the nearest store at /merchants/{merchantId}/stores): the merchant, the store's address,
 * phone and hours, its loyalty conditions and program, the card offers and the order types.
 */
data class NearestStoreResponse(
    @SerializedName("merchantId") val merchantId: String? = null,
    @SerializedName("storeId") val storeId: String? = null,
    @SerializedName("merchantName") val merchantName: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("backgroundColor") val backgroundColor: String? = null,
    @SerializedName("cardName") val cardName: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("workFrom") val workFrom: String? = null,
    @SerializedName("workTo") val workTo: String? = null,
    @SerializedName("schedules") val schedules: List<String>? = null,
    @SerializedName("orderTypes") val orderTypes: List<OrderType>? = null,
    @SerializedName("loyaltyConditions") val loyaltyConditions: List<LoyaltyCondition>? = null,
    @SerializedName("merchantProgram") val merchantProgram: MerchantProgram? = null,
    @SerializedName("externalLoyalty") val externalLoyalty: ExternalLoyalty? = null,
    @SerializedName("offers") val offers: List<IntegrationConfig>? = null,
)
