package utils

import com.it.swip.model.payment_cards.PaymentCard

/**
 * The payment methods last listed by the payment methods screen, unfiltered.
 */
object CardsStorage {
    @Volatile
    private var cards: List<PaymentCard> = emptyList()

    fun saveCards(cards: List<PaymentCard>) {
        this.cards = cards.toList()
    }
}
