/*
 * Suspending callback that re-enables the order screen's payment card button.
 */
package com.it.swip.ui.activity.order_activity

import kotlinx.coroutines.CoroutineScope

internal class AddCardEnabler(
    private val activity: OrderActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val binding = OrderActivity.getBinding(activity)
        // Does nothing if the binding or the button is null.
        binding?.paymentCardButton?.isEnabled = true
    }
}
