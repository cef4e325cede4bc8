/*
 * Turns the cards from a CardsSource into RecyclerView rows: one row per card, followed by a
 * trailing "new card" action row. Cards are read from the source at bind time and drawn with
 * CardBinder. The action row is drawn by a CardsPresenter, which needs the parent's resources and
 * is therefore created in the first onCreateViewHolder. Every row uses the same view holder, which
 * wraps a CardItem view.
 */
package pay.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cards.CardBinder
import cards.CardItem
import cards.CardsSource
import checkout.R
import databinding.CardItemBinding
import presenters.CardsPresenter

internal class CardsAdapter(
    private val view: CardsSource
) : RecyclerView.Adapter<CardsAdapter.CardViewHolder>() {

    private lateinit var presenter: CardsPresenter

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CardViewHolder {
        // Created once, on the first holder creation, because the parent's resources are available
        // here; bindNewCardItem depends on it already being set.
        if (!::presenter.isInitialized) {
            presenter = CardsPresenter(parent.resources, CardItem.Style.Checkmark)
        }
        val binding = CardItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val cards = view.cards
        // Example: with 3 cards, positions 0 to 2 bind cards and position 3 binds the new-card
        // row.
        if (position < cards.getCardCount()) {
            bindCardItem(cards!![position], holder)
            return
        }

        // One extra item after the cards for the "new card" action
        if (position < cards.getCardCount() + 1) {
            bindNewCardItem(view.newCardClick, holder)
            return
        }

        throw IndexOutOfBoundsException("position is greater than cards amount and extra items")
    }

    override fun getItemCount(): Int {
        val amount = view.cards.getCardCount()

        // With exactly five cards the new-card row is left out, so the count is 5; with 3 cards
        // the count is 4.
        return if (amount == 5) amount else amount + 1
    }

    /**
     * A null list counts as empty, so an absent card list still yields the single new-card row.
     */
    private fun List<*>?.getCardCount(): Int = this?.size ?: 0

    private fun bindCardItem(
        card: CardItem,
        holder: CardViewHolder
    ) = CardBinder.bind(inflatedCard = holder.cardView, card = card, true)

    private fun bindNewCardItem(
        onCreateNewCard: () -> Unit,
        holder: CardViewHolder
    ) {
        val cardText = holder
            .itemView
            .context
            .getString(R.string.yandexpay_card_list_new_card_action)

        presenter.bind(
            item = CardsPresenter.Item.NewCard(
                text = cardText,
                onCreateNewCard = onCreateNewCard
            ),
            view = holder.cardView
        )
    }

    companion object

    class CardViewHolder(
        private val binding: CardItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val cardView: CardItem get() = binding.yandexpayCardItem
    }
}
