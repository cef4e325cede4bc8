/*
 * Gson-mapped merchant record holding its identity, display fields and the nullable list of its
 * pickup locations.
 */
package merchant.pickup

import com.google.gson.annotations.SerializedName

data class MerchantPickupLocations (
    @SerializedName("merchantId")
    val merchantId: String?,

    @SerializedName("name")
    val name : String?,

    @SerializedName("category")
    val category : String?,

    @SerializedName("logoId")
    val logoId : String?,

    @SerializedName("locations")
    val locations : ArrayList<PickupLocation>?
)
