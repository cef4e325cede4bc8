/*
 * Supplies a payment card from a suspend call, and the result may be null.
 */
package presenters

import com.it.swip.model.payment_cards.PaymentCard

interface PaymentCardProvider {
    suspend fun getPaymentCard(): PaymentCard?
}
