package response

import com.google.gson.annotations.SerializedName

/**
 * The 3-D Secure page of a card binding (GET deferred-results/{id}/binding-payment-card-3ds-result),
 * which the web view shows.
 */
data class ThreeDsResultResponse(
    @SerializedName("html") val html: String? = null,
)
