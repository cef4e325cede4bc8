package order

import com.google.gson.annotations.SerializedName

/**
 * The pre-order sent to POST /delivery/orders. The menu screen creates it; the order sheet sets the
 * comment and, for pickup, the pickup time; submitting sets the fast-pickup flag, the scheduled
 * time (fast pickup only) and the delivery point (the store for pickup, the address for delivery).
 */
class Order2(
    @SerializedName("merchantId") var merchantId: Long?,
    @SerializedName("startTime") var startTime: String?,
    @SerializedName("storeAddress") var storeAddress: GeoPoint?,
    @SerializedName("storeId") var storeId: String?,
    @SerializedName("branchId") var branchId: String?,
    @SerializedName("orderType") var orderType: OrderType?,
    @SerializedName("fastPickup") private var fastPickup: Boolean,
) {
    @SerializedName("deliveryPointId")
    private var deliveryPointId: Long? = null

    @SerializedName("comment")
    var comment: String? = null

    @SerializedName("pickupTime")
    var pickupTime: String? = null

    fun setScheduledDateTime(dateTime: String) {
        startTime = dateTime
    }

    fun setFastPickup(fastPickup: Boolean) {
        this.fastPickup = fastPickup
    }

    fun setDeliveryPointId(deliveryPointId: Long?) {
        this.deliveryPointId = deliveryPointId
    }
}
