/*
 * Gson-mapped merchant pickup point that is also a map clustering item. The clustering library
 * reads its position and title straight from the parsed fields. The title is the address, and
 * there is no snippet or z-index.
 */
package merchant.pickup

import com.google.android.gms.maps.model.LatLng
import com.it.swip.model.WorkStateInfo
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem

data class PickupLocation (
    @SerializedName("storeId")
    val storeId: String?,

    @field:SerializedName("address")
    val address: String?,

    @field:SerializedName("distanceFromCustomer")
    val distanceFromCustomer: Int?,

    @field:SerializedName("latitude")
    val latitude: Double?,

    @field:SerializedName("longitude")
    val longitude: Double?,

    @field:SerializedName("customerPaymentCount")
    val customerPaymentCount: Int?,

    @SerializedName("schedule")
    val schedule : WorkStateInfo?
) : ClusterItem {
    override fun getPosition(): LatLng {
        try{
            // If either coordinate is missing, one fixed fallback point is returned, so all such
            // stores stack at the same spot on the map.
            if(latitude == null || longitude == null) return LatLng(55.718248, 37.477184)
            return LatLng(
                latitude,
                longitude
            )
        }catch (e : Exception){
            return LatLng(55.718248, 37.477184)
        }
    }

    override fun getTitle(): String? {
        return  address
    }

    override fun getSnippet(): String? {
        return null
    }

    override fun getZIndex(): Float? {
        return null
    }
}
