/*
 * Pairs the card chosen for checkout with the checkout result from the Yandex Pay SDK; empty()
 * starts with neither set.
 */
package app.payment.state

import app.checkout.CardSelection
import com.yandex.pay.core.data.PaymentCheckoutResult

data class CheckoutState(
    val checkoutData: CardSelection?,
    val checkoutResult: PaymentCheckoutResult?
) {
    fun isAwaitingCheckout(): Boolean {
        // True once a card is chosen but before any result arrives; a result alone does not count
        // as awaiting.
        return checkoutData != null && checkoutResult == null
    }

    fun hasCheckoutResult(): Boolean {
        return checkoutResult != null
    }

    companion object {
        fun empty() = CheckoutState(
            checkoutData = null,
            checkoutResult = null
        )
    }
}
