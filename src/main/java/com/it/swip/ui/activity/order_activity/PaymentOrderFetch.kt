/*
 * Submits a payment update for one order and returns the raw Retrofit response; the caller must
 * check the status code and body itself.
 */
package com.it.swip.ui.activity.order_activity

import app.request2.PaymentRequest
import app.store.OrderPaymentResponse
import retrofit2.Response

/**
 * Запрос оплаты заказа
 */
class PaymentOrderFetch(
    private val viewModel: OrderActivityViewModel,
    private val orderId: String,
    private val request: PaymentRequest
) {
    suspend operator fun invoke(): Response<OrderPaymentResponse> = viewModel.payableOrderRepo.updatePayment(orderId, request)
}
