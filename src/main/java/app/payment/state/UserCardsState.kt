/*
 * Holds the user's cards, null until loaded, the selected index, -1 when none, and a loading flag.
 */
package app.payment.state

import app.checkout.CardInfo

data class UserCardsState(
    val cards: List<CardInfo>?,
    val selected: Int,
    val loading: Boolean
) {
    companion object {
        fun empty() = UserCardsState(
            cards = null,
            selected = -1,
            loading = false
        )
    }
}
