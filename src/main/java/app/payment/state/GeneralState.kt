/*
 * Wraps an optional PaymentOutcome reported as an error; empty() holds none.
 */
package app.payment.state

import app.checkout.PaymentOutcome

data class GeneralState(
    val error: PaymentOutcome?
) {
    companion object {
        fun empty() = GeneralState(null)
    }
}
