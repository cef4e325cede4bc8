/*
 * Declares the store of the user's payment cards: plain calls report loaded, empty and sync state
 * or select a card, while suspend calls fetch, save, add and clear cards.
 */
package payment

import com.it.swip.model.payment_cards.PaymentCard

interface PaymentCardRepository {
    fun isLoaded(): Boolean
    fun selectCard(paymentCard: PaymentCard)
    fun getCardsExcluding(withoutId: String?): List<PaymentCard>
    fun isEmpty(): Boolean
    fun isSyncEnabled(): Boolean
    suspend fun getCards(): List<PaymentCard>
    suspend fun getDefaultCard(): PaymentCard?
    suspend fun fetchCardsExcluding(withoutId: String?): List<PaymentCard>
    suspend fun saveCards(paymentCards: List<PaymentCard>)
    suspend fun addCard(paymentCard: PaymentCard)
    suspend fun hasCards(): Boolean
    suspend fun clearCards()
}
