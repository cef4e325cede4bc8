/*
 * Decides whether an order may go on to payment, and reports either the payment state through the
 * state callback or a failure through onError. With server checking off, the state is built at
 * once on the main dispatcher. Otherwise a validation call is enqueued, and the outcome is
 * delivered from its Retrofit callbacks.
 */
package com.it.swip.ui.activity.order_activity

import androidx.lifecycle.LiveData
import app.pickup.model.OrderValidationError
import app.pickup.model.OrderValidationResponse
import app.request2.PaymentRequest
import app.store.OrderPaymentResponse
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.UIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Проверка корректности заказа; без проверки на сервере состояние оплаты отдаётся сразу
 */
class CheckCorrectOrderCoroutine(
    private val checkOnServer: Boolean,
    private val viewModel: OrderActivityViewModel,
    private val orderId: String,
    private val state: ((LiveData<UIState<OrderPaymentResponse>>?) -> Unit),
    private val request: PaymentRequest,
    private val onError: ((Throwable, OrderValidationError?) -> Unit)
) {

    /**
     * In the server branch this returns as soon as the call is enqueued, so state or onError runs
     * later, after invoke has already finished.
     */
    suspend operator fun invoke() {

        if (!checkOnServer) {
            withContext(Dispatchers.Main) { state(viewModel.buildOrderPaymentState(orderId, request)) }
            return
        }

        val call = viewModel.payableOrderRepo.checkCorrectOrder(orderId)
        call.enqueue(object : Callback<OrderValidationResponse> {
            override fun onResponse(call: Call<OrderValidationResponse>, response: Response<OrderValidationResponse>) {
                LogManager.log("checkCorrectOrder response " + response.code(), tag = "tester01")
                // A non-2xx code goes to onError with no validation error; for example, a 500
                // gives the message "checkCorrectOrder error 500".
                if (response.isSuccessful) {
                    val body = response.body()
                    // A null body and isProcessable false both lead to onError; validationError is
                    // null when the body is missing.
                    if (body?.isProcessable == true) state(
                        viewModel.buildOrderPaymentState(
                            orderId,
                            request
                        )
                    )
                    else onError(Throwable("checkCorrectOrder error ${response.code()}"), body?.validationError)
                } else onError(Throwable("checkCorrectOrder error ${response.code()}"), null)
            }

            // A failure with no HTTP response passes the original throwable to onError unchanged.
            override fun onFailure(call: Call<OrderValidationResponse>, t: Throwable) {
                LogManager.log("checkCorrectOrder onFailure $t")
                onError(t, null)
            }
        })
    }
}
