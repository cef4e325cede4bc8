package app.store

import com.google.gson.annotations.SerializedName

/**
 * The short information of a loyalty program (GET /loyalty-programs/{id}/short-info), which the
 * home screen's loyalty sheet shows.
 */
data class LoyaltyConditionDetails(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
)
