package pickup

import app.order2.MerchantsStoresModel
import com.google.gson.annotations.SerializedName

/**
 * One page of GET /delivery/merchant (and its search): the stores of the page and the page count.
 */
data class MerchantsResponse(
    @SerializedName("stores") val stores: List<MerchantsStoresModel> = emptyList(),
    @SerializedName("pagination") val pagination: Pagination = Pagination(),
) {
    data class Pagination(
        @SerializedName("pageCount") val pageCount: Int = 0,
    )
}
