package referral

import com.google.gson.annotations.SerializedName

/**
 * The answer of POST /referral-relationships: whether the invitation was accepted, the title and
 * message to show, and a status code when it was not.
 */
data class ReferralRelationship(
    @SerializedName("isSuccessful") val isSuccessful: Boolean = false,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("statusCode") val statusCode: Int = 0,
)
