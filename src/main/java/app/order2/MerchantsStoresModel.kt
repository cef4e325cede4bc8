/*
 * Describes one merchant store in a store page, with every field nullable and defaulting to null.
 */
package app.order2

import com.google.gson.annotations.SerializedName

data class MerchantsStoresModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("profileImageId") val profileImageId: String? = null,
    @SerializedName("fastForwardStore") val fastForwardStore: String? = null
)
