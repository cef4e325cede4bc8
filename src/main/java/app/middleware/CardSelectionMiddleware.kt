/*
 * Rewrites each CardListAction into a SelectedCardListAction carrying the index of the card the
 * selector picks. On CardIdAction it looks up that card in the stored user cards and saves it as
 * the current choice. Every action, whether rewritten or not, is then passed to next.
 */
package app.middleware

import cardstore.CardSelector
import app.checkout.CardInfo
import app.payment.action.CardIdAction
import app.payment.action.CardListAction
import app.payment.action.PaymentAction
import app.payment.action.SelectedCardListAction
import app.payment.state.PaymentStateStore
import app.payment.state.UserCardsState
import app.store.Dispatcher
import app.store.Middleware
import app.store.Next

import com.yandex.pay.core.data.CardID

class CardSelectionMiddleware(private val currentCardChanger: CardSelector) : Middleware {

    override fun intercept(
        state: PaymentStateStore,
        action: PaymentAction,
        next: Next,
        dispatch: Dispatcher
    ): PaymentAction = next.proceed(
        state,
        when (action) {
            is CardListAction -> {
                val selectedCardId = currentCardChanger.selectCard(action.items)
                // With items [A, B, C], if the selector returns B's id, the index is 1. If it
                // returns null or an id not in the list, the index falls back to 0.
                val index = findCardIndex(action.items, selectedCardId) ?: 0
                SelectedCardListAction(action.items, index)
            }
            is CardIdAction -> {
                val storeState = state.getUserCards().value
                // If the card state has no value or the id is not found, saveCard receives null.
                val selectedCard = storeState?.cards?.find { it.id == action.cardId }
                currentCardChanger.saveCard(selectedCard)
                action
            }
            else -> {
                action
            }
        }
    )

    private fun findCardIndex(
        items: List<CardInfo>,
        cardID: CardID?
    ): Int? {
        // An empty list also gives null, so the caller uses index 0 even when there are no cards.
        if (cardID == null || items.isEmpty()) return null
        val index = items.indexOfFirst { it.id == cardID }
        if (index == -1) return null
        return index

    }

}
