/*
 * Gson model of one bank entry. Each field reads the JSON key named in its SerializedName, so
 * packageName comes from package_name. Every field is nullable.
 */
package sbp2

import com.google.gson.annotations.SerializedName

data class SbpBankResponse(
    @SerializedName("bankName") val bankName: String?,
    @SerializedName("logoURL") val logoURL: String?,
    @SerializedName("schema") val schema: String?,
    @SerializedName("package_name") val packageName: String?,
    @SerializedName("isDrActive") val isDrActive: Boolean?,
    @SerializedName("webClientUrl") val webClientUrl: String?,
    @SerializedName("isWebClientActive") val isWebClientActive: Boolean?
)
