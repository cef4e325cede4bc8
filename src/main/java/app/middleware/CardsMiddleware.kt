/*
 * Drives card binding and card loading. It reports analytics events, moves the router between the
 * binding, 3-DS page and payment screens, and loads the user's cards on ValidateCardAction.
 * Binding, 3-DS page and 3-DS result actions are consumed here. The rest continue down the chain
 * after their event is sent. Load results come back as new actions sent through dispatch, so they
 * travel the whole chain again: a card list becomes CardListAction, and failures become retry,
 * reset and reload, or ErrorAction.
 */
package app.middleware

import analytics.AnalyticsEvent
import analytics.EventSink
import app.checkout.CardInfo
import app.navigation.Router
import app.navigation.Screens
import app.payment.action.CardAction
import app.payment.action.CardListAction
import app.payment.action.FromCardsListAction
import app.payment.action.LoadCardAction
import app.payment.action.PaymentAction
import app.payment.action.ReloadAction
import app.payment.action.ResetAction
import app.payment.action.RetryAction
import app.payment.action.ReturnToCardsAction
import app.payment.action.ThreeDsResultAction
import app.payment.action.UriAction
import app.payment.action.ValidateCardAction
import app.payment.data.UserCardsRepository
import app.payment.state.PaymentStateStore
import app.checkout.PaymentOutcome
import app.payment.action.ErrorAction
import app.store.Dispatcher
import app.store.Middleware
import app.store.Next

import com.yandex.pay.core.data.Error
import com.yandex.pay.core.utils.AuthorizationException
import com.yandex.pay.core.utils.ErrorDescriptor
import com.yandex.pay.core.utils.ValidationException

class CardsMiddleware(
    private val metrica: EventSink,
    private val router: Router,
    private val userCardsRepository: UserCardsRepository,
) : Middleware {

    override fun intercept(
        state: PaymentStateStore,
        action: PaymentAction,
        next: Next,
        dispatch: Dispatcher,
    ): PaymentAction {
        return when (action) {
            is FromCardsListAction -> {
                metrica.onEvent(AnalyticsEvent.CardBindingStarted(action.fromCardsList))
                router.replaceWith(Screens.BindCardScreen)
                // Consumed: later middleware never sees the start of binding.
                action
            }
            is UriAction -> {
                metrica.onEvent(AnalyticsEvent.CardBinding3dsRequired)
                router.replaceWith(Screens.UriScreen(action.uri))
                action
            }
            is ThreeDsResultAction -> {
                // Only navigation happens; the 3-DS result is not passed on.
                handleNavigation(action)
                action
            }
            is ReturnToCardsAction -> {
                metrica.onEvent(AnalyticsEvent.CardBindingSuccess)
                next.proceed(state, action)
            }
            is LoadCardAction -> {
                metrica.onEvent(AnalyticsEvent.FetchCard)
                next.proceed(state, action)
            }
            is CardAction -> {
                metrica.onEvent(AnalyticsEvent.FetchCardFinished)
                next.proceed(state, action)
            }
            is ValidateCardAction -> {
                // next.proceed below does not wait on the result of this load.
                userCardsRepository.load {
                    if (it.isSuccess) {
                        // The success value is taken as the card list and sent as CardListAction
                        // for CardSelectionMiddleware to turn into a selection.
                        val cardList = it.getOrNull() as List<CardInfo>
                        dispatch.dispatch(CardListAction(cardList))
                    }
                    // A failed Result has no value, so only this branch runs for it.
                    it.exceptionOrNull()?.let {
                        onError(it, dispatch)
                    }
                }
                next.proceed(state, action)
            }
            else -> {
                next.proceed(state, action)
            }
        }
    }

    /**
     * If the 3-DS page was never shown, navigation is left as it is. A success opens the payment
     * screen on top of the stack, and a failure returns to the previous screen.
     */
    private fun handleNavigation(action: ThreeDsResultAction) {
        if (action.wasShown) {
            if (action.success) {
                router.navigateTo(Screens.PaymentScreen)
            } else {
                router.goBack()
            }
        }
    }

    /**
     * Dispatched in this order: retry, reset, then reload.
     */
    private fun dispatchAuthorizationFailure(
        dispatch: Dispatcher
    ) {
        dispatch.dispatch(RetryAction)
        dispatch.dispatch(ResetAction)
        dispatch.dispatch(ReloadAction)
    }

    private fun onError(
        error: Throwable,
        dispatch: Dispatcher,
    ) {
        when (error) {
            is AuthorizationException -> {
                dispatchAuthorizationFailure(dispatch)
            }
            is ValidationException -> {
                dispatch.dispatch(
                    ErrorAction(PaymentOutcome.Failure(Error(error.validationResult)))
                )
            }
            else -> {
                // Errors that are neither authorization nor validation failures show their
                // localized message, which may be null.
                dispatch.dispatch(
                    ErrorAction(
                        PaymentOutcome.Message(ErrorDescriptor(error.localizedMessage), null)
                    )
                )
            }
        }
    }

}
