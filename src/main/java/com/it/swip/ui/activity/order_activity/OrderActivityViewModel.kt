package com.it.swip.ui.activity.order_activity

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.it.swip.api.main_repo.order.IPayableOrderRepo
import com.it.swip.log.LogManager
import com.it.swip.model.OrderLightModel
import com.it.swip.model.StopVendingRequest
import com.it.swip.model.dto.ui_states.Resource
import com.it.swip.model.payment_cards.PaymentCard
import app.pickup.PickupTimeUpdateRequest
import app.pickup.PickupTimeUpdateResponse
import app.request2.CardSessionRequest
import app.request2.CryptogramRequest
import app.request2.PaymentRequest
import app.store.OrderPaymentResponse
import payment.PaymentCardRepository
import payments.repo.PaymentCardRepo
import app.preorder.PreOrderApi
import org.koin.core.component.inject
import retrofit2.Response

class OrderActivityViewModel(application: Application) : BaseViewModel(application) {
    private val payableOrderRepo: IPayableOrderRepo by inject()
    private val userPaymentCardsRepo: PaymentCardRepo by inject()
    private val paymentCardRepository: PaymentCardRepository by inject()
    private val preOrderApi: PreOrderApi by inject()

    /**
     * In-memory copy, rebuilt from local storage after each server refresh.
     */
    private var paymentCards = mutableListOf<PaymentCard>()

    private suspend fun getPaymentOrderNew(
        orderPaymentResponse: MutableLiveData<Resource<OrderPaymentResponse>>,
        orderId: String,
        request: PaymentRequest
    ) {
        // Assigning value rather than calling postValue means this must run on the main thread.
        orderPaymentResponse.value = Resource.mapResponseToUIState {
            paymentOrderFetch(orderId, request)
        }
    }

    private suspend fun paymentOrderFetch(
        orderId: String,
        request: PaymentRequest
    ) = payableOrderRepo.updatePayment(orderId, request)

    private suspend fun payOrderNew(
        orderPaymentResponse: MutableLiveData<Resource<OrderPaymentResponse>>,
        orderId: String,
        request: CryptogramRequest
    ) {
        orderPaymentResponse.value = Resource.mapResponseToUIState {
            payableOrderRepo.payOrder(orderId, request)
        }
    }

    private suspend fun recalcPointsCall(request: CardSessionRequest) =
        payableOrderRepo.createPayment(request)

    private suspend fun recalcOrderWithPointsToWithdraw(
        response: MutableLiveData<Resource<OrderLightModel>>,
        request: CardSessionRequest
    ) {
        response.value = Resource.mapResponseToUIState {
            recalcPointsCall(request)
        }
    }

    private suspend fun stopVendingCall(orderId: StopVendingRequest) =
        payableOrderRepo.cancelPayment(orderId)

    private suspend fun stopVending(
        liveData: MutableLiveData<Resource<Void>>,
        orderId: StopVendingRequest
    ) {
        liveData.value = Resource.mapResponseToUIState { stopVendingCall(orderId) }
    }

    /**
     * No-op passed as the completion callback when nothing has to follow the reload.
     */
    private fun unitCallback(){}

    private suspend fun updateLocalPaymentCardsFromServer(
        paymentCardsLiveData: MutableLiveData<Resource<List<PaymentCard>>>
    ) {
        val response = Resource.mapResponseToUIState {
            userPaymentCardsRepo.getPaymentCards()
        }
        // The LiveData gets the server result before anything is saved, so observers see failures
        // and empty lists too.
        paymentCardsLiveData.value = response

        val responsePaymentCards = response.data
        // An empty list counts as a failure like null, so the cards stored locally are kept rather
        // than replaced with nothing.
        if (responsePaymentCards.isNullOrEmpty()) {
            LogManager.log("Payment cards from server is null!")
            timber.log.Timber.e(IllegalStateException("Payment cards from server is null!"))
        } else {
            // Store the server cards locally, then rebuild the in-memory list
            paymentCardRepository.saveCards(responsePaymentCards)
            // The list is emptied before loadLocalPaymentCards runs, so the reload starts from
            // nothing instead of the old contents.
            paymentCards.clear()
            loadLocalPaymentCards(::unitCallback)
        }
    }

    private suspend fun updatePickupTimeCall(
        orderId: String,
        pickupTime: String
    ): Response<PickupTimeUpdateResponse> =
        preOrderApi.updatePickupTime(orderId, PickupTimeUpdateRequest(pickupTime))

}
