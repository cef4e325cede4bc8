/*
 * Bottom sheet that lists payment cards and reports the user's choice. setupContent copies the
 * given list, filters it in restricted mode, sorts it and gives it to PaymentCardAdapter. A card
 * tap or the add-card row calls the matching CardChoiceListener method and then dismisses the
 * sheet.
 */
package app.sheet

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BottomChoosePaymentCardBinding
import app.display.SortUtils
import app.inject2.AppInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.it.swip.R
import com.it.swip.model.payment_cards.PaymentCard
import app.analytics.Analytics
import payment.PaymentCardAdapter

class PaymentCardSheet(
    context: Context,
    cards: List<PaymentCard>?,
    chosenCard: PaymentCard?,
    private val listener: CardChoiceListener?
) : BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme) {

    init {
        setupContent(cards, chosenCard)
    }

    private fun removeUnsupportedCards(cards: MutableList<PaymentCard>?) {
        if (AppInfo.isRestrictedMode()) {
            // In restricted mode only the "ggl", "sbp" and "cash" entries are kept
            cards?.removeAll { isSupportedCard(it) }
        }
    }

    /**
     * Returns false only for "ggl", "sbp" and "cash"; any other id, including a null id, gives
     * true, so such a card is removed in restricted mode.
     */
    private fun isSupportedCard(card: PaymentCard?): Boolean {
        return when (card?.idText) {
            "ggl" -> false
            "sbp" -> false
            "cash" -> false
            else -> true
        }
    }

    private fun setupContent(cardsList: List<PaymentCard>?, chosenCard: PaymentCard?) {
        Analytics.tag("screens_swip_app").log("ChoosePaymentCardBottomSheet")
        val binding = BottomChoosePaymentCardBinding.inflate(layoutInflater)
        // A mutable copy, so filtering and sorting never touch the caller's list; a null list
        // becomes empty.
        val cards = cardsList?.toMutableList() ?: mutableListOf()
        removeUnsupportedCards(cards)
        setContentView(binding.root)
        val adapter = PaymentCardAdapter(chosenCard)
        val layoutManager = LinearLayoutManager(context)

        binding.recyclerView.run {
            this.adapter = adapter
            this.layoutManager = layoutManager
            setHasFixedSize(false)
            itemAnimator = DefaultItemAnimator()
        }
        // Sorting acts on the same mutable copy that is then passed to setCards.
        SortUtils.sortPaymentCards(cards)
        adapter.setCards(cards)
        adapter.setOnCardClickListener {
            onCardPicked(it)
        }


        // Uses the same restricted-mode check as the filter, so restricted mode also hides the
        // add-card row.
        if (AppInfo.isRestrictedMode()) {
            binding.addCardItem.visibility = View.GONE
        } else {
            binding.addCardItem.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    onAddCardClicked(it)
                }
            }
        }
    }

    /**
     * The sheet is dismissed even when no listener is set.
     */
    private fun onCardPicked(card: PaymentCard?) {
        listener?.onCardSelected(card)
        dismiss()
    }

    private fun onAddCardClicked(view: View) {
        listener?.onAddCardRequested()
        dismiss()
    }

    interface CardChoiceListener {
        fun onCardSelected(card: PaymentCard?)
        fun onAddCardRequested()
    }
}
