/*
 * Runs the payment for ShowOrderDetailsAction and consumes that action. The repository reports its
 * outcome through a callback that dispatches new actions. A success carrying ValidationError.OK
 * first publishes the order details, then sends ValidateCardAction(false), which CardsMiddleware
 * answers by loading the user's cards. Any other validation result or thrown error is mapped to
 * follow-up actions, the same way CardsMiddleware maps its load errors.
 */
package app.middleware

import app.checkout.PaymentOutcome
import app.checkout.ValidationError
import app.payment.action.ErrorAction
import app.payment.action.OrderDetailsAction
import app.payment.action.PaymentAction
import app.payment.action.ReloadAction
import app.payment.action.ResetAction
import app.payment.action.RetryAction
import app.payment.action.ShowOrderDetailsAction
import app.payment.action.ValidateCardAction
import app.payment.data.PaymentRepository
import app.payment.state.PaymentStateStore
import app.store.Dispatcher
import app.store.Middleware
import app.store.Next

import com.yandex.pay.core.data.Error
import com.yandex.pay.core.utils.AuthorizationException
import com.yandex.pay.core.utils.ErrorDescriptor
import com.yandex.pay.core.utils.ValidationException

class PaymentMiddleware(private val paymentRepository: PaymentRepository) : Middleware {

    override fun intercept(
        state: PaymentStateStore,
        action: PaymentAction,
        next: Next,
        dispatch: Dispatcher
    ): PaymentAction {
        return when (action) {
            is ShowOrderDetailsAction -> {
                paymentRepository.pay(action.orderDetails) {
                    onPaymentResult(it, dispatch, action)
                }
                action
            }
            else -> next.proceed(state, action)
        }
    }

    private fun onPaymentResult(
        result: Result<Any?>,
        dispatch: Dispatcher,
        action: ShowOrderDetailsAction
    ) {

        if (result.isSuccess) {
            // The success value is read as a ValidationError; any result other than OK is reported
            // as a validation failure.
            val error = result.getOrNull() as ValidationError
            when (error) {
                ValidationError.OK -> {
                    // Order details go out before card validation starts, so they are in the state
                    // before the card list arrives.
                    dispatch.dispatch(OrderDetailsAction(action.orderDetails))
                    dispatch.dispatch(ValidateCardAction(false))
                }
                else -> dispatchError(ValidationException(error), dispatch)
            }
        }

        // A failed Result has no value, so this runs only when the success branch did not.
        result.exceptionOrNull()?.let {
            dispatchError(it, dispatch)
        }

    }

    private fun dispatchAuthorizationFailure(
        dispatch: Dispatcher
    ) {
        dispatch.dispatch(RetryAction)
        dispatch.dispatch(ResetAction)
        dispatch.dispatch(ReloadAction)
    }

    private fun dispatchError(
        error: Throwable,
        dispatch: Dispatcher
    ) {
        // Authorization failures send retry, reset and reload. Validation failures become a
        // Failure outcome, and anything else becomes a message built from the exception text.
        if (error is AuthorizationException) {
            dispatchAuthorizationFailure(dispatch)
        } else if (error is ValidationException) {
            dispatch.dispatch(ErrorAction(PaymentOutcome.Failure(Error(error.validationResult))))
        } else {
            dispatch.dispatch(ErrorAction(PaymentOutcome.Message(ErrorDescriptor(error.localizedMessage), null)))
        }
    }

}
