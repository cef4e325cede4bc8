/*
 * Binds the cart's lines into counter rows over the list the caller passes in, and changes that
 * list in place. A counter click starts a change. A count of 0 goes to the remove listener and any
 * other count to the count listener. The count listener's LiveData answer is observed with the
 * given lifecycle owner: it sets the line's quantity on success and redraws the row either way.
 * loadingPositions holds the rows whose counters are disabled; setItemLoading fills it and addItem
 * clears it.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderItemBinding
import app.cart.model.NewCardItem as CartItem
import app.currency.Currency
import app.loyalty.CartPositionRevertDTO
import com.it.swip.ui.custom.view.cards.CounterView

/**
 * The cart sheet's lines: name, modifiers, price and a counter. A changed count goes to the count
 * listener (a count of 0 to the remove listener); the line keeps the new count once the result
 * is successful and goes back to its quantity otherwise.
 */
class CartItemAdapter(
    private val items: MutableList<CartItem>,
    private val lifecycleOwner: LifecycleOwner,
    private val getMaxQuantity: (categoryKey: String) -> Int,
    private val currency: Currency,
) : RecyclerView.Adapter<CartItemAdapter.CartItemViewHolder>() {

    /**
     * Called with true and the row's position when a change starts, and with false and 0 when it
     * ends.
     */
    private var itemLoadingChangedListener: ((Boolean, Int) -> Unit)? = null
    private var positionCountUpdateListener: ((Int, CartItem, Int) -> LiveData<CartPositionRevertDTO>)? = null
    private var positionRemoveListener: ((CartItem, Int) -> Unit)? = null
    /**
     * Holds adapter positions rather than items, so addItem clears it whenever a removal shifts
     * the rows after it.
     */
    private val loadingPositions = mutableSetOf<Int>()

    fun setOnItemLoadingChangedListener(listener: (isLoading: Boolean, pos: Int) -> Unit) {
        itemLoadingChangedListener = listener
    }

    // The count comes first and the line's position last, as the cart's quantity handler takes them.
    fun setOnPositionCountUpdateListener(listener: (newCount: Int, cartItem: CartItem, position: Int) -> LiveData<CartPositionRevertDTO>) {
        positionCountUpdateListener = listener
    }

    fun setOnPositionRemoveListener(listener: (cartItem: CartItem, pos: Int) -> Unit) {
        positionRemoveListener = listener
    }

    // Called with a line the cart has just removed (its count taken to 0): the line leaves the list.
    @SuppressLint("NotifyDataSetChanged")
    fun addItem(item: CartItem) {
        // A line is matched on both id and productId. A line that is not in the list leaves the
        // list unchanged, but the list is still cleared of loading marks and redrawn.
        val index = items.indexOfFirst { it.id == item.id && it.productId == item.productId }
        if (index != -1) items.removeAt(index)
        loadingPositions.clear()
        notifyDataSetChanged()
    }

    fun setItemLoading(itemPos: Int, loading: Boolean) {
        if (loading) loadingPositions.add(itemPos) else loadingPositions.remove(itemPos)
        // Ending a load reports position 0 rather than the row that finished, as onCountChanged
        // also does.
        itemLoadingChangedListener?.invoke(loading, if (loading) itemPos else 0)
        notifyItemChanged(itemPos)
    }

    fun updateItemPrice(itemPos: Int, newPrice: Int) {
        // The whole-number price is stored as a Double, and a position outside the list changes no
        // item.
        items.getOrNull(itemPos)?.price = newPrice.toDouble()
        notifyItemChanged(itemPos)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder =
        CartItemViewHolder(OrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) = holder.bind(items[position])

    inner class CartItemViewHolder(private val binding: OrderItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CartItem) {
            binding.name.text = listOfNotNull(item.productName, item.productSizeName).joinToString(", ")
            val modifiers = item.modifiers.orEmpty().mapNotNull { it.modifierName }
            binding.modifierText.text = modifiers.joinToString(", ")
            binding.modifierText.visibility = if (modifiers.isEmpty()) View.GONE else View.VISIBLE
            // The price is cut to whole units, so 149.9 shows as 149, and a missing price shows as
            // 0.
            binding.priceOriginal.text = "${(item.price ?: 0.0).toInt()} ${currency.symbol}"
            binding.priceDiscount.visibility = View.GONE
            with(binding.purchaseCounter) {
                // A per-line limit wins. Otherwise the limit is looked up by the product id as
                // text.
                setMaxQuantity(item.quantityLimit ?: getMaxQuantity(item.productId.toString()))
                // Cleared before applyValue so that setting this bind's count cannot reach a
                // listener left from the view's previous line.
                setOnValueChangeListener(null)
                applyValue(item.quantity, false)
                // The counter is disabled while this row's position has a change running.
                setActive(bindingAdapterPosition !in loadingPositions)
                setOnValueChangeListener(CounterView.OnValueChangeListener { value, _, isClick ->
                    if (isClick) onCountChanged(item, value)
                })
            }
        }

        private fun onCountChanged(item: CartItem, newCount: Int) {
            // Read at click time, so the position is the row's current one and not the one it had
            // when bound.
            val pos = bindingAdapterPosition
            if (newCount == 0) {
                positionRemoveListener?.invoke(item, pos)
                return
            }
            // With no count listener the change is dropped, and the counter keeps its new value
            // until the row is redrawn.
            val result = positionCountUpdateListener?.invoke(newCount, item, pos) ?: return
            itemLoadingChangedListener?.invoke(true, pos)
            result.observe(lifecycleOwner) {
                if (it.isSuccess) item.quantity = newCount
                itemLoadingChangedListener?.invoke(false, 0)
                // Redrawing the row puts item.quantity back into the counter: the new count on
                // success, or the old one on failure.
                notifyItemChanged(pos)
            }
        }
    }
}
