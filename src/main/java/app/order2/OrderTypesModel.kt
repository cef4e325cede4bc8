/*
 * Gson-mapped flags for whether pickup and delivery merchants are available, plus optional
 * fast-forward pickup merchant and store strings; fields absent from the JSON keep their false or
 * null defaults.
 */
package app.order2

import com.google.gson.annotations.SerializedName

data class OrderTypesModel(
    @field:SerializedName("hasAvailablePickupMerchants")
    val hasAvailablePickupMerchants: Boolean = false,
    @field:SerializedName("hasAvailableDeliveryMerchants")
    val hasAvailableDeliveryMerchants: Boolean = false,
    @field:SerializedName("fastForwardPickupMerchant")
    val fastForwardPickupMerchant: String? = null,
    @field:SerializedName("fastForwardPickupStore")
    val fastForwardPickupStore: String? = null
)
