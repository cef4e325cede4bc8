/*
 * Reads one order's payment status from the repository and publishes it, wrapped in a UIState, to
 * the caller's LiveData.
 */
package com.it.swip.ui.activity.order_activity

import androidx.lifecycle.MutableLiveData
import app.store.DeferredPaymentStatus
import com.it.swip.model.dto.ui_states.UIState

/**
 * Получение статуса заказа
 */
class DeferredStatusCoroutine(
    private val liveData: MutableLiveData<UIState<DeferredPaymentStatus>?>,
    private val viewModel: OrderActivityViewModel,
    private val orderId: String
) {
    /**
     * postValue lets this be called from a background dispatcher.
     */
    suspend operator fun invoke() = liveData.postValue(UIState.mapResponseToUIState { viewModel.payableOrderRepo.getPaymentStatus(orderId) })
}
