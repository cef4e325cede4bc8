package app.payment.store

import android.os.Handler
import android.os.Looper
import app.payment.action.AccessTokenAction
import app.payment.action.CancelAction
import app.payment.action.CardIdAction
import app.payment.action.CheckoutResultAction
import app.payment.action.CloseAction
import app.payment.action.ErrorAction
import app.payment.action.OrderDetailsAction
import app.payment.action.PaymentAction
import app.payment.action.RefreshTokenAction
import app.payment.action.ResetAction
import app.payment.action.RetryAction
import app.payment.action.SelectedCardListAction
import app.payment.action.ShowOrderDetailsAction
import app.payment.action.ValidateCardAction
import app.payment.state.AuthorizationState
import app.payment.state.CheckoutState
import app.payment.state.GeneralState
import app.payment.state.OrderDetailsState
import app.payment.state.PaymentStateStore
import app.payment.state.UserCardsState
import app.store.Dispatcher
import app.store.Middleware
import app.store.Next

/**
 * The pay sheet's store: each action runs through the middlewares in order, and what reaches the
 * end of the chain is folded into the state. Actions are handled on the main thread, in the order
 * they are dispatched.
 */
class PaymentStore(private val middlewares: List<Middleware>) : Dispatcher {
    private val state = PaymentStateStore()
    private val main = Handler(Looper.getMainLooper())

    fun state(): PaymentStateStore = state

    override fun dispatch(action: PaymentAction) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post { dispatch(action) }
            return
        }
        run(0, state, action)
    }

    private fun run(index: Int, state: PaymentStateStore, action: PaymentAction): PaymentAction {
        if (index == middlewares.size) return reduce(state, action)
        return middlewares[index].intercept(state, action, Next { s, a -> run(index + 1, s, a) }, this)
    }

    private fun reduce(state: PaymentStateStore, action: PaymentAction): PaymentAction {
        when (action) {
            is AccessTokenAction -> state.setAuthorization(AuthorizationState(action.token, false))
            is RefreshTokenAction -> state.setAuthorization(AuthorizationState(action.token, false))
            is CancelAction -> state.setAuthorization(AuthorizationState.initial())
            is ShowOrderDetailsAction -> state.setOrderDetails(OrderDetailsState(action.orderDetails, true))
            is OrderDetailsAction -> state.setOrderDetails(OrderDetailsState(action.orderDetails, false))
            is ValidateCardAction -> state.setUserCards(state.getUserCards().value!!.copy(loading = true))
            is SelectedCardListAction -> state.setUserCards(UserCardsState(action.items, action.selectedIndex, false))
            is CardIdAction -> state.getUserCards().value!!.let { cards ->
                val index = cards.cards.orEmpty().indexOfFirst { it.id == action.cardId }
                if (index >= 0) state.setUserCards(cards.copy(selected = index))
            }
            is ErrorAction -> state.updateStates(
                generalState = GeneralState(action.error),
                userCards = state.getUserCards().value!!.copy(loading = false),
                checkoutState = CheckoutState.empty(),
            )
            is CheckoutResultAction -> state.setCheckoutState(CheckoutState(null, action.result))
            is RetryAction -> state.updateStates(generalState = GeneralState.empty())
            is ResetAction, is CloseAction -> state.updateStates(
                generalState = GeneralState.empty(),
                userCards = UserCardsState.empty(),
                authorization = AuthorizationState.initial(),
                checkoutState = CheckoutState.empty(),
            )
            else -> Unit
        }
        return action
    }
}
