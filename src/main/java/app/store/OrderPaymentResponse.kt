package app.store

import com.google.gson.annotations.SerializedName

/**
 * The answer of a payment or card binding: the id of the deferred result whose status is then
 * polled at deferred-results/{id}/status.
 */
data class OrderPaymentResponse(
    @SerializedName("deferredId") val deferredId: String? = null,
)
