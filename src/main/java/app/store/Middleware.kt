package app.store

import app.payment.action.PaymentAction
import app.payment.state.PaymentStateStore

/**
 * Sends an action to the store from the start of its chain.
 */
fun interface Dispatcher {
    fun dispatch(action: PaymentAction)
}

/**
 * The rest of the chain after a middleware.
 */
fun interface Next {
    fun proceed(state: PaymentStateStore, action: PaymentAction): PaymentAction
}

/**
 * One link of the store's chain: it may act on the action, change it, pass it on with next or
 * stop it by returning without calling next.
 */
interface Middleware {
    fun intercept(state: PaymentStateStore, action: PaymentAction, next: Next, dispatch: Dispatcher): PaymentAction
}
