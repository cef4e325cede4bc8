/*
 * Sends a feedback request through the repository's confirmPayment call and posts the wrapped
 * outcome to the LiveData. The Void type means the response carries no body data.
 */
package com.it.swip.ui.activity.order_activity

import androidx.lifecycle.MutableLiveData
import app.request2.FeedbackRequest
import com.it.swip.model.dto.ui_states.UIState

/**
 * Отправка отзыва
 */
class FeedbackRouteCoroutine(
    private val liveData: MutableLiveData<UIState<Void>?>,
    private val viewModel: OrderActivityViewModel,
    private val request: FeedbackRequest
) {
    suspend operator fun invoke() = liveData.postValue(UIState.mapResponseToUIState { viewModel.payableOrderRepo.confirmPayment(request) })
}
