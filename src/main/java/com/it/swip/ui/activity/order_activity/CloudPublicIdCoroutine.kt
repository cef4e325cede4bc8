/*
 * Loads a payments public id for the given id and token and publishes the wrapped result to the
 * caller's LiveData.
 */
package com.it.swip.ui.activity.order_activity

import androidx.lifecycle.MutableLiveData
import response.PublicKeyResponse as CloudPublicIdResponse
import com.it.swip.model.dto.ui_states.UIState

class CloudPublicIdCoroutine(
    private val liveData: MutableLiveData<UIState<CloudPublicIdResponse>?>,
    private val viewModel: OrderActivityViewModel,
    private val id: String,
    private val token: String
) {
    /**
     * postValue lets invoke run off the main thread; observers get the value later.
     */
    suspend operator fun invoke() = liveData.postValue(UIState.mapResponseToUIState { viewModel.cloudPaymentsRepo.getCloudPaymentsPublicId(id, token) })
}
