/*
 * Turns card data into CardItem rows for a CardsView, with CardsStyle supplying the texts and icon
 * style. HeaderAdapter wires a back action to a header.
 */
package app.ui.adapter

import android.content.res.Resources
import app.checkout.CardInfo
import app.ui.view.CardItem
import app.ui.view.CardsView
import com.it.swip.R
import header.HeaderState

/**
 * How the card list labels its cards.
 */
class CardsStyle(private val resources: Resources, val iconStyle: CardItem.CardIconStyle) {
    /**
     * The label is the formatted last-four-digits string, two spaces, then the card network's enum
     * name.
     */
    fun label(card: CardInfo): String = resources.getString(R.string.yandexpay_card_label, card.last4Digits) + "  " + card.cardNetwork.name

    fun newCardLabel(): String = resources.getString(R.string.yandexpay_add_card)
}

/**
 * Puts the user's cards into a CardsView, the selected one marked.
 */
class CardsAdapter(private val style: CardsStyle) {
    class Params(
        val cards: List<CardInfo>,
        val selected: Int,
        val onSelect: (Int) -> Unit,
        val onNewCard: () -> Unit,
    )

    fun bind(params: Params, view: CardsView) {
        /**
         * Selection is matched by index, so a selected value outside the list marks no card. Each
         * row calls onSelect with its own index.
         */
        val items = params.cards.mapIndexed { index, card ->
            CardItem(style.label(card), index == params.selected, style.iconStyle) { params.onSelect(index) }
        }
        view.showCards(items, style.newCardLabel(), params.onNewCard)
    }
}

/**
 * Gives a screen's header its action.
 */
class HeaderAdapter {
    sealed interface Action {
        class CloseWithBack(val onBack: () -> Unit) : Action
    }

    fun bind(action: Action, header: HeaderState) {
        // The when is exhaustive over the sealed Action, so a new action type has to be handled
        // here.
        when (action) {
            is Action.CloseWithBack -> header.setOnBackClickListener(action.onBack)
        }
    }
}
