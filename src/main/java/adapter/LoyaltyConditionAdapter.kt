/*
 * Shows one row for each category total. setItems replaces the rows and redraws all of them.
 * setTotal stores the sum that each row's percentage is taken from, and each row's mark is tinted
 * with the colour at its own position. setTotal does not redraw, so call it before setItems for
 * the percentages to use the new total.
 */
package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrdersCategoryListItemBinding
import app.display.FormatUtils
import store.CategoryTotal
import kotlin.math.roundToInt

/**
 * The statistics list of a month's spending by category: each row's mark takes the colour of its
 * bar (colors[position], the order OrdersByCategoryFragment sorted them in), with the amount and
 * its share of total.
 */
class LoyaltyConditionAdapter(
    private val context: Context,
    private val colors: List<Int>,
) : RecyclerView.Adapter<LoyaltyConditionAdapter.CategoryHolder>() {
    private var items: List<CategoryTotal> = emptyList()
    private var total = 0.0

    fun setTotal(total: Double) {
        this.total = total
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<CategoryTotal>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryHolder(OrdersCategoryListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        // getOrNull gives null when there are more items than colours, and a null tint clears the
        // mark's tint.
        holder.bind(items[position], colors.getOrNull(position))
    }

    inner class CategoryHolder(private val binding: OrdersCategoryListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CategoryTotal, color: Int?) {
            binding.mark.imageTintList = color?.let { ColorStateList.valueOf(it) }
            binding.purchaseCatTextview.text = item.name ?: item.category
            binding.purchaseMoneyTextview.text = FormatUtils.formatAmount(item.amount)
            // The share is rounded to the nearest whole percent: 250.0 of 1000.0 gives 25%, and
            // 1.0 of 300.0 gives 0%. A total of zero or less leaves the text empty instead of
            // dividing by it.
            binding.percent.text = if (total > 0) "${(item.amount * 100 / total).roundToInt()}%" else ""
            binding.purchaseDetails.visibility = View.GONE
        }
    }
}
