/*
 * Wraps a pickup time update for one order as a suspend function value that holds the order id and
 * time until it is invoked.
 */
package com.it.swip.ui.activity.order_activity

import app.pickup.PickupTimeUpdateResponse
import retrofit2.Response

/**
 * Запрос смены времени самовывоза
 */
internal class UpdatePickupTimeCall(
    private val viewModel: OrderActivityViewModel,
    private val orderId: String,
    private val pickupTime: String
) : suspend () -> Response<PickupTimeUpdateResponse> {
    override suspend fun invoke(): Response<PickupTimeUpdateResponse> =
        viewModel.updatePickupTimeCall(orderId, pickupTime)
}
