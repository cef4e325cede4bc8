package referral

import com.google.gson.annotations.SerializedName

/**
 * The body of POST /referral-relationships: the merchant, store and program of an invitation link
 * and the inviting user.
 */
data class ReferralRelationshipRequest(
    @SerializedName("merchantId") val merchantId: String?,
    @SerializedName("programId") val programId: String?,
    @SerializedName("storeId") val storeId: String?,
    @SerializedName("referral") val referral: String?,
)
