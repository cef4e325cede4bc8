/*
 * Shows a list of cards with check marks. Each showCards call replaces the adapter's whole list,
 * appends the new-card entry and redraws every row.
 */
package controllers

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.view.CardItem
import app.ui.view.CardsView

/**
 * A CardsView over a RecyclerView: one checkable line a card, then the new card action.
 */
class CardsController(private val list: RecyclerView) : CardsView {
    private val adapter = Adapter()

    /**
     * The list is wired at construction, so showCards can be called right after.
     */
    init {
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
    }

    override fun showCards(items: List<CardItem>, newCardLabel: String, onNewCard: () -> Unit) {
        // The new-card entry is always last and unselected, and its click runs onNewCard. Two
        // cards give three rows.
        adapter.items = items + CardItem(newCardLabel, false, CardItem.CardIconStyle.Checkmark, onNewCard)
        adapter.notifyDataSetChanged()
    }

    private class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    private class Adapter : RecyclerView.Adapter<Holder>() {
        var items: List<CardItem> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = CheckedTextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setCheckMarkDrawable(android.R.drawable.checkbox_on_background)
                // 16 dp in pixels: at density 2.0 the padding is 32 px on each side.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            }
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.view.text = item.label
            holder.view.isChecked = item.selected
            // Set on every bind, so a recycled row runs the click of the item it now shows.
            holder.view.setOnClickListener { item.onClick() }
        }

        override fun getItemCount(): Int = items.size
    }
}
