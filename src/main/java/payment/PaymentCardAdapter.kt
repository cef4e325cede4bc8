/*
 * Fills the payment-method sheet's list. setCards replaces the whole list, and each item picks one
 * of four row layouts by its idText. A tap on an unblocked row goes to the listener set by
 * setOnCardClickListener. The checked row is decided by comparing idText with chosenCard, which is
 * fixed at construction and never changed by clicks.
 */
package payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.BankCardItemBinding
import app.binding.ItemBankCardsCashBinding
import app.binding.ItemBankCardsGooglePayBinding
import app.binding.ItemBankCardsSbpBinding
import com.it.swip.R
import com.it.swip.model.payment_cards.PaymentCard

/**
 * The payment methods of the payment-method sheet: cash, SBP, Google Pay and bank cards, the
 * chosen one checked. A blocked method shows its lock and cannot be picked.
 */
class PaymentCardAdapter(private val chosenCard: PaymentCard?) :
    RecyclerView.Adapter<PaymentCardAdapter.CardHolder>() {

    private var cards: List<PaymentCard> = emptyList()
    private var onCardClick: ((PaymentCard) -> Unit)? = null

    class CardHolder(val binding: ViewBinding, val checkbox: RadioButton, val lockIcon: View) :
        RecyclerView.ViewHolder(binding.root)

    fun setCards(cards: List<PaymentCard>) {
        this.cards = cards
        /**
         * The whole list is redrawn, since no diff of old and new items is made.
         */
        notifyDataSetChanged()
    }

    fun setOnCardClickListener(listener: (PaymentCard) -> Unit) {
        onCardClick = listener
    }

    override fun getItemCount() = cards.size

    /**
     * The numbers link this method to onCreateViewHolder. Cash, sbp and ggl each get their own
     * row, and every other idText gets the bank card row.
     */
    override fun getItemViewType(position: Int) = when (cards[position].idText) {
        "cash" -> 0
        "sbp" -> 1
        "ggl" -> 2
        else -> 3
    }

    /**
     * Each binding's checkbox and lock icon are kept in the holder, so bind can reach them without
     * knowing which layout it has.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> ItemBankCardsCashBinding.inflate(inflater, parent, false).let { CardHolder(it, it.checkbox, it.lockIcon) }
            1 -> ItemBankCardsSbpBinding.inflate(inflater, parent, false).let { CardHolder(it, it.checkbox, it.lockIcon) }
            2 -> ItemBankCardsGooglePayBinding.inflate(inflater, parent, false).let { CardHolder(it, it.checkbox, it.lockIcon) }
            else -> BankCardItemBinding.inflate(inflater, parent, false).let { CardHolder(it, it.checkbox, it.lockIcon) }
        }
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = cards[position]
        // Only the bank card row shows a number, and its remove button is hidden in this sheet.
        // The other rows get only their method's name.
        when (val b = holder.binding) {
            is BankCardItemBinding -> {
                b.panText.text = card.cardNumberText
                b.removeButton.visibility = View.GONE
            }
            is ItemBankCardsCashBinding -> b.type.setText(R.string.payment_method_cash)
            is ItemBankCardsSbpBinding -> b.type.setText(R.string.sbp)
            is ItemBankCardsGooglePayBinding -> b.type.setText(R.string.payment_method_google_pay)
        }
        // This is set on every bind, since a recycled row would otherwise keep the check of the
        // item it showed before.
        holder.checkbox.isChecked = card.idText == chosenCard?.idText
        holder.lockIcon.visibility = if (card.isBlockedCard) View.VISIBLE else View.GONE
        // Listeners are replaced on every bind, so a recycled row never reports the item it showed
        // before.
        holder.itemView.setOnClickListener { if (!card.isBlockedCard) onCardClick?.invoke(card) }
        holder.checkbox.setOnClickListener {
            // A tap toggles the radio button by itself. For a blocked method this restores its
            // earlier state. The row's click then runs, and it ignores blocked methods.
            if (card.isBlockedCard) holder.checkbox.isChecked = card.idText == chosenCard?.idText
            holder.itemView.performClick()
        }
    }
}
