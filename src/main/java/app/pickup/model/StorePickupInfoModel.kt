/*
 * Gson-mapped description of a store offering pickup: its identifiers, name and state, a nested
 * address and schedule, the order types it accepts and a payment count. Equality and hashing cover
 * all eight fields. The nested models take part through their own value-based equals and hashCode.
 */
package app.pickup.model

import com.google.gson.annotations.SerializedName
import order.OrderType

class StorePickupInfoModel {

    @SerializedName("merchantId")
    var merchantId: String? = null

    @SerializedName("storeId")
    var storeId: String? = null

    @SerializedName("storeName")
    var storeName: String? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("address")
    var address: AddressModel? = null

    @SerializedName("schedule")
    var schedule: ScheduleModel? = null

    @SerializedName("availableOrderTypes")
    var availableOrderTypes: List<OrderType>? = null

    @SerializedName("paymentCount")
    var paymentCount: Long? = null

    override fun toString(): String {
        return "StorePickupInfoModel(merchantId=$merchantId, storeId=$storeId, storeName=$storeName, state=$state, address=$address, schedule=$schedule, availableOrderTypes=$availableOrderTypes, paymentCount=$paymentCount)"
    }

    override fun hashCode(): Int {
        var result = merchantId?.hashCode() ?: 0
        result = 31 * result + (storeId?.hashCode() ?: 0)
        result = 31 * result + (storeName?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        // Each step multiplies the running value by 31 before adding the next field's hash, so
        // swapping the values of two fields changes the result; a null field adds 0.
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (schedule?.hashCode() ?: 0)
        result = 31 * result + (availableOrderTypes?.hashCode() ?: 0)
        result = 31 * result + (paymentCount?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorePickupInfoModel) return false

        if (merchantId != other.merchantId) return false
        if (storeId != other.storeId) return false
        if (storeName != other.storeName) return false
        if (state != other.state) return false
        if (address != other.address) return false
        if (schedule != other.schedule) return false
        if (availableOrderTypes != other.availableOrderTypes) return false
        if (paymentCount != other.paymentCount) return false

        return true
    }
}
