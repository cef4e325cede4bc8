package promo.model

import eb.c_2

/**
 * merchantId and storeId default to null, so a code can be built alone.
 */
data class ActivatePromoCodeRequest(
    @c_2("promoCode")
    private val promoCode: String,
    @c_2("merchantId")
    private val merchantId: String? = null,
    @c_2("storeId")
    private val storeId: String? = null
)
