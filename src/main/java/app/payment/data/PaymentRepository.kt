package app.payment.data

import app.checkout.CardInfo
import app.checkout.ValidationError
import com.yandex.pay.core.data.CardID
import com.yandex.pay.core.data.OrderDetails
import com.yandex.pay.core.data.PaymentCheckoutResult
import checkout.PaymentApiClient

/**
 * The pay service's calls for the order being paid, made with the signed-in user's token; the
 * completions run on the main thread.
 */
class PaymentRepository(
    private val clientFor: (OrderDetails) -> PaymentApiClient,
    private val orderDetails: () -> OrderDetails?,
) {
    /**
     * Validates the order with the pay service before anything is shown to pay it.
     */
    fun pay(details: OrderDetails, completion: (Result<ValidationError>) -> Unit) {
        clientFor(details).validate(details.paymentSheet, completion)
    }

    fun checkout(cardId: CardID, completion: (Result<PaymentCheckoutResult>) -> Unit) {
        val details = requireNotNull(orderDetails()) { "No order to pay" }
        clientFor(details).pay(cardId.value, details.paymentSheet, completion)
    }

    fun cards(completion: (Result<List<CardInfo>>) -> Unit) {
        val details = requireNotNull(orderDetails()) { "No order to pay" }
        clientFor(details).getCards(completion)
    }
}

/**
 * The signed-in user's cards at the pay service.
 */
class UserCardsRepository(private val repository: PaymentRepository) {
    fun load(completion: (Result<List<CardInfo>>) -> Unit) = repository.cards(completion)
}
