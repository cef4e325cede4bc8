package delivery

import com.google.gson.annotations.SerializedName

/**
 * The answer of GET /merchants/{merchantId}/stores/{storeId}/delivery-zones-map-url: the delivery
 * zone of the store, which the address dialog shows.
 */
data class DeliveryRestrictions(
    @SerializedName("deliveryZone") val deliveryZone: String? = null,
) {
    val zone: String? get() = deliveryZone
}
