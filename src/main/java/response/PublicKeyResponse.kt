package response

import com.google.gson.annotations.SerializedName

/**
 * The card-payment key: the public key the card cryptogram is made with (GET
 * credentials/cloud-payments, and per store at /merchants/{merchantId}/cp-publicid-/{storeId}).
 */
data class PublicKeyResponse(
    @SerializedName("publicKey") val publicKey: String? = null,
)
