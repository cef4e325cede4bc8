/*
 * Suspending callback that shows the full-screen error for the given throwable, then re-enables
 * the button through setButtonEnabled.
 */
package com.it.swip.ui.activity.order_activity

import kotlinx.coroutines.CoroutineScope

internal class TimeSlotsErrorHandler(
    private val activity: OrderActivity,
    private val error: Throwable
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showFullScreenSomethingWentWrong(error)
        OrderActivity.setButtonEnabled(activity, true)
    }
}
