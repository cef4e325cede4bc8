/*
 * Tracks the analytics session around the payment web view. Opening it refreshes the session id
 * before SessionStarted is sent, and closing it sends SessionClosed before the session is reset.
 * Both actions are consumed here, and every other action passes on unchanged.
 */
package app.middleware

import analytics.AnalyticsEvent
import analytics.EventSink
import analytics.PaySessionHolder
import app.payment.action.CloseAction
import app.payment.action.OpenWebViewAction
import app.payment.action.PaymentAction
import app.payment.state.PaymentStateStore
import app.store.Dispatcher
import app.store.Middleware
import app.store.Next

class MetricaMiddleware(
    private val metrica: EventSink,
    private val sessionHolder: PaySessionHolder,
) : Middleware {

    override fun intercept(
        state: PaymentStateStore,
        action: PaymentAction,
        next: Next,
        dispatch: Dispatcher,
    ): PaymentAction = when (action) {
        is OpenWebViewAction -> {
            sessionHolder.refreshSessionId()
            metrica.onEvent(AnalyticsEvent.SessionStarted)
            action
        }
        is CloseAction -> {
            metrica.onEvent(AnalyticsEvent.SessionClosed)
            // Reset comes after the close event, so that event is sent before the session is
            // cleared.
            sessionHolder.resetSession()
            action
        }
        else -> next.proceed(state, action)
    }
}
