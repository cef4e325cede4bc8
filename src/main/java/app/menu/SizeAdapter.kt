/*
 * Lists product sizes as cards, drawing the active size as a black card with white text and the
 * others as a light card with black text, and reports taps with the tapped size and its position.
 * setSizes swaps the whole list and rebinds every card.
 */
package app.menu

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductSizeItemBinding
import app.currency.Currency
import merchantmenu.UiSizeItemModel

class SizeAdapter(
    sizes: List<UiSizeItemModel>,
    private val currency: Currency,
    private val onItemClicked: (UiSizeItemModel, Int) -> Unit,
) : RecyclerView.Adapter<SizeAdapter.SizeViewHolder>() {

    private var sizes = sizes
    private val selectedColorHex = "#000000"
    private val unselectedColorHex = "#F7F7F7"
    private val selectedTextColor = Color.WHITE
    private val unselectedTextColor = Color.BLACK

    fun setSizes(list: List<UiSizeItemModel>) {
        this.sizes = list
        // Rebinds all rows, since the new list may differ in length and in which size is active.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SizeViewHolder, position: Int) {
        val size = sizes[position]
        holder.bindSize(size, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder {
        val binding = ProductSizeItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return SizeViewHolder(binding)
    }

    override fun getItemCount(): Int = sizes.size

    inner class SizeViewHolder(private val binding: ProductSizeItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindSize(size: UiSizeItemModel, position: Int) {
            // The active flag alone decides both card and text color, and the card's hex string is
            // parsed again at each bind.
            val cardColor = if (size.isActive) selectedColorHex else unselectedColorHex
            val price = "${size.price} ${currency.symbol}"

            binding.sizeName.text = size.name
            binding.sizeName.setTextColor(if (size.isActive) selectedTextColor else unselectedTextColor)
            binding.sizePrice.text = price
            binding.card.setCardBackgroundColor(Color.parseColor(cardColor))

            // Captures the position from this bind; setSizes rebinds every row, so a new list
            // gives new positions.
            binding.root.setOnClickListener { onItemClicked.invoke(size, position) }
        }
    }
}
