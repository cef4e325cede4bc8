/*
 * Suspending callback that hands the given time slots to OrderActivity for display and then
 * re-enables the button.
 */
package com.it.swip.ui.activity.order_activity

import app.pickup.model.TimeSlotModel
import kotlinx.coroutines.CoroutineScope

internal class TimeSlotsLoader(
    private val activity: OrderActivity,
    private val timeSlots: List<TimeSlotModel>,
    private val replace: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The replace flag passes to showTimeSlots unchanged.
        OrderActivity.showTimeSlots(activity, timeSlots, replace)
        OrderActivity.setButtonEnabled(activity, true)
    }
}
