package com.it.swip.ui.activity.order_activity

import androidx.lifecycle.k0_2
import app.store.DeferredPaymentStatus
import com.it.swip.model.dto.ui_states.UIState

/**
 * Получение статуса заказа
 */
class DeferredStatusCoroutine(
    private val liveData: k0_2<UIState<DeferredPaymentStatus>?>,
    private val viewModel: OrderActivityViewModel,
    private val orderId: String
) {
    /**
     * The repository call's outcome, success or error, is wrapped by mapResponseToUIState and
     * passed to liveData through o.
     */
    suspend operator fun invoke() = liveData.o(UIState.mapResponseToUIState { viewModel.payableOrderRepo.getPaymentStatus(orderId) })
}
