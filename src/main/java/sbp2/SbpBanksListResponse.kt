/*
 * Gson model holding a version string and a nullable SbpBankResponse list under dictionary.
 */
package sbp2

import com.google.gson.annotations.SerializedName

data class SbpBanksListResponse(
    @SerializedName("version") val version: String?,
    @SerializedName("dictionary") val dictionary: List<SbpBankResponse>?
)
