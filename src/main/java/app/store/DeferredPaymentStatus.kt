package app.store

import com.google.gson.annotations.SerializedName
import com.it.swip.model.PaymentStatus

/**
 * The status of a deferred payment or card binding (GET deferred-results/{id}/status), with the
 * server's message when it failed and, for an SBP payment, the link the bank app pays.
 */
data class DeferredPaymentStatus(
    @SerializedName("paymentStatus") val paymentStatus: PaymentStatus? = null,
    @SerializedName("errorMessage") val errorMessage: String? = null,
    @SerializedName("sbpLink") val sbpLink: String? = null,
) {
    fun isSuccess() = paymentStatus == PaymentStatus.SUCCESS

    fun isError() = paymentStatus == PaymentStatus.FAIL
}
