package promo.model

import com.google.gson.annotations.SerializedName

/**
 * Gson request body for activating a promo code; merchantId and storeId are optional and default
 * to null.
 */
data class ActivatePromoCodeRequest(
    @SerializedName("promoCode")
    private val promoCode: String,
    @SerializedName("merchantId")
    private val merchantId: String? = null,
    @SerializedName("storeId")
    private val storeId: String? = null
)
