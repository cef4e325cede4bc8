package usecases

import com.it.swip.model.payment_cards.PaymentCard
import payment.PaymentCardRepository
import presenters.PaymentCardProvider

class PaymentManagementUseCase(private val paymentCardsRepo: PaymentCardRepository) : PaymentCardProvider {

    // Falls back to storing a cash card when no default card exists yet
    override suspend fun getPaymentCard(): PaymentCard? {
        // If addCard does not make the cash card the default, this still returns null.
        paymentCardsRepo.getDefaultCard()?.let {
            return it
        } ?: run {
            val paymentCard = PaymentCard("cash")
            paymentCardsRepo.addCard(paymentCard)
            return paymentCardsRepo.getDefaultCard()
        }
    }
}
