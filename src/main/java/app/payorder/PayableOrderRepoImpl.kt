/*
 * Wraps a Retrofit endpoint behind the suspending payable-order repository. Every method but one
 * builds a Call from the endpoint and runs it synchronously on the IO dispatcher, returning the
 * raw Response so callers inspect the status code and body themselves. checkCorrectOrder hands
 * back the unexecuted Call instead.
 */
package app.payorder

import com.it.swip.api.IEndpoint
import com.it.swip.api.main_repo.order.IPayableOrderRepo
import com.it.swip.model.ActionEvent
import com.it.swip.model.OrderLightModel
import app.pickup.model.OrderValidationResponse
import app.request2.CardSessionRequest
import app.request2.CryptogramRequest
import app.request2.FeedbackRequest
import app.request2.PaymentRequest
import app.store.DeferredPaymentStatus
import app.store.OrderPaymentResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

class PayableOrderRepoImpl(private val apiService: IEndpoint) : IPayableOrderRepo {

    /**
     * A non-2xx reply comes back as a Response, not an exception, while I/O failures from
     * execute() propagate to the caller.
     */
    override suspend fun createPayment(request: CardSessionRequest): Response<OrderLightModel> {

        // execute() blocks its thread until the server answers, so the call runs inside
        // withContext(Dispatchers.IO) and the caller suspends until it returns.
        return withContext(Dispatchers.IO) {
            apiService.recalculateOrderWithPointsToWithdrawPost(request).execute()
        }
    }

    /**
     * With a Void body type, success can only be read from the status code.
     */
    override suspend fun cancelPayment(request: ActionEvent): Response<Void> {
        return withContext(Dispatchers.IO) {
            apiService.stopVending(request).execute()
        }
    }

    override suspend fun getPaymentStatus(id: String): Response<DeferredPaymentStatus> {
        return withContext(Dispatchers.IO) {
            apiService.checkDeferredStatusCall(id).execute()
        }
    }

    override suspend fun updatePayment(id: String, request: PaymentRequest): Response<OrderPaymentResponse> {
        return withContext(Dispatchers.IO) {
            apiService.paymentsOrderNewPost(id, request).execute()
        }
    }

	/**
	 * No request is sent or thread switched here; the caller must execute or enqueue the Call, and
	 * a Retrofit Call runs once unless cloned.
	 */
	override suspend fun checkCorrectOrder(id: String): Call<OrderValidationResponse> {
		return apiService.checkCorrectOrderPost(id)
	}

    override suspend fun confirmPayment(request: FeedbackRequest): Response<Void> {
        return withContext(Dispatchers.IO) {
            apiService.feedbackPost(request).execute()
        }
    }

    override suspend fun submitCryptogram(id: String, request: CryptogramRequest): Response<OrderPaymentResponse> {
        return withContext(Dispatchers.IO) {
            apiService.payOrderNew(id, request).execute()
        }
    }
}
