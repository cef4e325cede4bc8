/*
 * Writes each action's toString through the logger when enabled, then always hands the action
 * unchanged to next, so logging never changes the flow.
 */
package app.middleware

import app.payment.action.PaymentAction
import app.payment.state.PaymentStateStore
import app.store.Dispatcher
import app.store.Middleware
import app.store.Next

class LoggingMiddleware(
    private val enabled: Boolean,
    private val logger: (message: String) -> Unit,
) : Middleware {

    override fun intercept(
        state: PaymentStateStore,
        action: PaymentAction,
        next: Next,
        dispatch: Dispatcher,
    ): PaymentAction {
        if (enabled) {
            logger(action.toString())
        }
        return next.proceed(state, action)
    }

}
