package app.ui.view

/**
 * One line of a card list: the card's label, whether it is the chosen one, and what a tap does.
 */
class CardItem(val label: String, val selected: Boolean, val iconStyle: CardIconStyle, val onClick: () -> Unit) {
    enum class CardIconStyle {
        Checkmark,
    }
}

/**
 * Shows a list of cards with an action to add a new one.
 */
interface CardsView {
    fun showCards(items: List<CardItem>, newCardLabel: String, onNewCard: () -> Unit)
}
