package com.it.swip.api.main_repo.order

import app.request2.CardSessionRequest
import app.request2.CryptogramRequest
import app.request2.FeedbackRequest
import app.request2.PaymentRequest
import app.pickup.model.OrderValidationResponse
import app.store.DeferredPaymentStatus
import app.store.OrderPaymentResponse
import com.it.swip.model.ActionEvent
import com.it.swip.model.OrderLightModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Path

/**
 * Every method hands back the raw Retrofit result, so callers check the status themselves.
 */
interface IPayableOrderRepo {


    /**
     * Submit the cryptogram for payment
     *
     * @param orderId
     * @param request
     */
    suspend fun submitCryptogram(
        orderId: String,
        request: CryptogramRequest
    ): Response<OrderPaymentResponse>

    /**
     * Create a payment
     *
     * @param request
     */
    suspend fun createPayment(
        request: CardSessionRequest
    ): Response<OrderLightModel>

    /**
     * Response<Void> carries no body, so success is judged from the status code alone.
     */
    suspend fun cancelPayment(
        request: ActionEvent
    ): Response<Void>

    /**
     * Returns a Call even though the method suspends, so the request runs only when the caller
     * executes or enqueues it.
     */
    suspend fun checkCorrectOrder(
        @Path("id") id: String
    ): Call<OrderValidationResponse>

    /**
     * Get Payment status
     *
     * @param deferredId
     */
    suspend fun getPaymentStatus(
        deferredId: String

    ): Response<DeferredPaymentStatus>

    /**
     * Update Order Payment status
     *
     * @param orderId
     * @param request
     */

    suspend fun updatePayment(orderId: String,
                              request: PaymentRequest
    ): Response<OrderPaymentResponse>

    /**
     * Submit Payment Feedback
     *
     * @param request
     */
    suspend fun confirmPayment(request:  FeedbackRequest
    ): Response<Void>


}
