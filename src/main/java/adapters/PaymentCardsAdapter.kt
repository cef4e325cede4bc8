/*
 * Lists payment methods with one layout for each kind, chosen from each card's idText: cash, sbp
 * and ggl pick the cash, SBP and Google Pay rows, and any other text picks a bank card row. The
 * checked row comes from defaultId once updateCard has set it, and otherwise from each card's own
 * flag. Taps go to the Listener given to setListener. The adapter changes its own list only in
 * submitCards and removeCard, so a new default shows only after updateCard or applyDefaultCard
 * redraws.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.BankCardItemBinding
import app.binding.ItemBankCardsCashBinding
import app.binding.ItemBankCardsGooglePayBinding
import app.binding.ItemBankCardsSbpBinding
import com.it.swip.R
import com.it.swip.model.payment_cards.PaymentCard

/**
 * The payment methods list: cash, SBP, Google Pay and the bank cards, the default one checked.
 * A tap on a row asks to make it the default; a bank card's remove button asks to remove it.
 */
class PaymentCardsAdapter : RecyclerView.Adapter<PaymentCardsAdapter.Holder>() {

    interface Listener {
        fun onSelect(paymentCard: PaymentCard)
        fun onRemove(paymentCard: PaymentCard)
    }

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private val cards = mutableListOf<PaymentCard>()
    /**
     * Null until updateCard gets a card. updateCard(null) sets it back to null, which returns the
     * checkmarks to the cards' own flags.
     */
    private var defaultId: String? = null
    /**
     * With no listener set, taps and remove presses do nothing.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitCards(cards: List<PaymentCard>) {
        this.cards.clear()
        this.cards.addAll(cards)
        notifyDataSetChanged()
    }

    /**
     * The default method as the local store gives it; it wins over the cards' own flags.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateCard(card: PaymentCard?) {
        defaultId = card?.idText
        notifyDataSetChanged()
    }

    /**
     * The server accepted a new default (its answer has no body).
     */
    @SuppressLint("NotifyDataSetChanged")
    fun applyDefaultCard(@Suppress("UNUSED_PARAMETER") result: Void?) {
        notifyDataSetChanged()
    }

    fun removeCard(card: PaymentCard) {
        // Matches by idText rather than by identity, so a copy of the card still finds its row. An
        // id that is not in the list leaves the list unchanged.
        val index = cards.indexOfFirst { it.idText == card.idText }
        if (index >= 0) {
            cards.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * When defaultId is set, it decides alone: a card whose own flag is true is still unchecked if
     * its idText differs.
     */
    private fun isDefault(card: PaymentCard): Boolean =
        defaultId?.let { it == card.idText } ?: card.isDefaultCard

    override fun getItemCount(): Int = cards.size

    /**
     * The view type follows the id, so onCreateViewHolder and the binding branch in
     * onBindViewHolder agree on the layout for each position.
     */
    override fun getItemViewType(position: Int): Int = when (cards[position].idText) {
        "cash" -> TYPE_CASH
        "sbp" -> TYPE_SBP
        "ggl" -> TYPE_GOOGLE_PAY
        else -> TYPE_BANK_CARD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(
            when (viewType) {
                TYPE_CASH -> ItemBankCardsCashBinding.inflate(inflater, parent, false)
                TYPE_SBP -> ItemBankCardsSbpBinding.inflate(inflater, parent, false)
                TYPE_GOOGLE_PAY -> ItemBankCardsGooglePayBinding.inflate(inflater, parent, false)
                else -> BankCardItemBinding.inflate(inflater, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val card = cards[position]
        val checked = isDefault(card)
        // A new listener is made on each bind and captures this row's card, so a recycled view
        // never reports the card it showed before.
        val select = View.OnClickListener { listener?.onSelect(card) }
        when (val b = holder.binding) {
            is ItemBankCardsCashBinding -> {
                b.type.setText(R.string.payment_method_cash)
                b.checkbox.isChecked = checked
                b.lockIcon.visibility = View.GONE
                b.checkbox.setOnClickListener(select)
            }
            is ItemBankCardsSbpBinding -> {
                b.type.setText(R.string.sbp)
                b.checkbox.isChecked = checked
                b.lockIcon.visibility = View.GONE
                b.checkbox.setOnClickListener(select)
            }
            is ItemBankCardsGooglePayBinding -> {
                b.type.setText(R.string.payment_method_google_pay)
                b.checkbox.isChecked = checked
                b.lockIcon.visibility = View.GONE
                b.checkbox.setOnClickListener(select)
            }
            is BankCardItemBinding -> {
                b.panText.text = card.cardNumberText
                b.typeText.text = card.`realmGet$bankName`() ?: card.paymentSystemValue?.name
                b.checkbox.isChecked = checked
                // A blocked card can be removed but not chosen.
                b.lockIcon.visibility = if (card.isBlockedCard) View.VISIBLE else View.GONE
                b.checkbox.isEnabled = !card.isBlockedCard
                b.checkbox.setOnClickListener(if (card.isBlockedCard) null else select)
                b.removeButton.setOnClickListener { listener?.onRemove(card) }
            }
        }
        // A tap on the whole row also selects, except on a blocked bank card. That row's click
        // listener is set to null so that a recycled view keeps no listener from its previous
        // card.
        holder.itemView.setOnClickListener(
            if (holder.binding is BankCardItemBinding && card.isBlockedCard) null else select
        )
    }

    companion object {
        private const val TYPE_CASH = 0
        private const val TYPE_SBP = 1
        private const val TYPE_GOOGLE_PAY = 2
        private const val TYPE_BANK_CARD = 3
    }
}
