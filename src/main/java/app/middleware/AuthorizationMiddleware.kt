/*
 * Picks the sheet's screen once loading ends or the sheet is dismissed. On HideLoadingAction it
 * opens the payment screen when an OAuth token is stored and the authorization start screen
 * otherwise. That action is consumed here. DismissAction resets the back stack and then continues
 * down the chain, and all other actions pass through unchanged.
 */
package app.middleware

import cardstore.CardStorage
import app.checkout.OAuthToken
import app.navigation.Router
import app.navigation.Screens
import app.payment.action.DismissAction
import app.payment.action.HideLoadingAction
import app.payment.action.PaymentAction
import app.payment.state.PaymentStateStore
import app.store.Dispatcher
import app.store.Middleware
import app.store.Next

import pay.ui.AuthorizationFragment

class AuthorizationMiddleware(
    private val router: Router,
    private val tokenStorage: CardStorage<OAuthToken>
) : Middleware {

    override fun intercept(
        state: PaymentStateStore,
        action: PaymentAction,
        next: Next,
        dispatch: Dispatcher
    ): PaymentAction {

        return when(action) {
            is HideLoadingAction -> {
                // A null result from load() is treated as signed out.
                val token = tokenStorage.load()
                if (token != null) {
                    router.replaceWith(Screens.PaymentScreen)
                } else {
                    router.replaceWith(Screens.StartOptionsScreen(AuthorizationFragment.StartOptions.AUTHORIZATION))
                }
                // Returning without next.proceed stops later middleware and the reducer from
                // seeing this action.
                action
            }
            // Signed in: the sheet goes on to the payment, with nothing to go back to.
            is DismissAction -> {
                router.resetTo(Screens.PaymentScreen)
                next.proceed(state, action)
            }
            else -> next.proceed(state, action)
        }
    }
}
