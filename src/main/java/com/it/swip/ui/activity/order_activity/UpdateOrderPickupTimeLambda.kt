package com.it.swip.ui.activity.order_activity

import androidx.lifecycle.k0_2
import com.it.swip.model.dto.ui_states.UIState
import app.pickup.PickupTimeUpdateResponse

internal class UpdateOrderPickupTimeLambda(
    private val liveData: k0_2<UIState<PickupTimeUpdateResponse>>,
    private val viewModel: OrderActivityViewModel,
    private val orderId: String,
    private val pickupTime: String
) {

    suspend operator fun invoke() {
        // Each invoke builds a new call from the orderId and pickupTime fixed at construction and
        // publishes the mapped state to liveData.
        liveData.o(
            UIState.mapResponseToUIState(
                UpdatePickupTimeCall(viewModel, orderId, pickupTime)
            )
        )
    }
}
