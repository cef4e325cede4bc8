package cardstore

import app.checkout.CardInfo
import app.checkout.LastUsedCard
import com.yandex.pay.core.data.CardID

/**
 * Card Data Provider.
 * Gets card data from storage or falls back to the first available card.
 *
 * @property storage storage containing card data
 */
class CardSelector(
    private val storage: CardStorage<LastUsedCard>
) {

    /**
     * Select card id from card list and save it in storage
     */
    fun selectCard(
        availableCards: List<CardInfo>
    ): CardID? {
        // An empty list also clears the saved card, so no stale selection survives.
        if (availableCards.isEmpty()) {
            clearStorage()
            return null
        }

        // The default is always the first card in list order.
        val defaultCard = availableCards.first()
        // No saved card
        val lastUsedCardId = storage.load()?.cardID ?: run {
            // Take default card
            saveCard(defaultCard)
            return defaultCard.id
        }

        // Find last used card
        val lastUsedCard = availableCards.find {
            it.id == lastUsedCardId
        } ?: run {
            // Card not found - take default
            saveCard(defaultCard)
            return defaultCard.id
        }

        // A saved card that is still offered is returned without rewriting storage.
        return lastUsedCard.id
    }

    /**
     * Saves card data in storage.
     */
    fun saveCard(
        card: CardInfo?
    ) {
        // A null card leaves storage unchanged.
        if (card != null) {
            storage.save(
                value = LastUsedCard.fromCardInfo(card)
            )
        }
    }

    private fun clearStorage() {
        storage.clear()
    }
}
