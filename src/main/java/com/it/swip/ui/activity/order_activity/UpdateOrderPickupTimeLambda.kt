/*
 * Runs one pickup-time update for an order and publishes the mapped UIState to the given LiveData
 * when invoked from a coroutine.
 */
package com.it.swip.ui.activity.order_activity

import androidx.lifecycle.MutableLiveData
import com.it.swip.model.dto.ui_states.UIState
import app.pickup.PickupTimeUpdateResponse

internal class UpdateOrderPickupTimeLambda(
    private val liveData: MutableLiveData<UIState<PickupTimeUpdateResponse>>,
    private val viewModel: OrderActivityViewModel,
    private val orderId: String,
    private val pickupTime: String
) {

    suspend operator fun invoke() {
        // postValue lets this be called off the main thread, unlike setValue.
        liveData.postValue(
            UIState.mapResponseToUIState(
                UpdatePickupTimeCall(viewModel, orderId, pickupTime)
            )
        )
    }
}
