/*
 * Wraps one page of merchant stores; items may be null when absent.
 */
package app.order2

import com.google.gson.annotations.SerializedName

data class GeneralMerchantStores(
    @SerializedName("items") val items: List<MerchantsStoresModel>?,
    @SerializedName("page") val page: Int,
    @SerializedName("size") val size: Int
)
