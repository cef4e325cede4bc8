package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PurchaseListItemBinding
import app.display.FormatUtils
import store.DailyTotal

/**
 * The statistics list of a month's purchases: one row an order, under the day it was paid, in the
 * order of the days given (OrdersByDateFragment sorts them newest first).
 */
class DateOrdersAdapter(private val context: Context) : RecyclerView.Adapter<DateOrdersAdapter.PurchaseHolder>() {
    private var rows: List<Pair<String, DailyTotal.DailyOrder>> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(days: List<DailyTotal>) {
        rows = days.flatMap { day -> day.orders.map { day.date to it } }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PurchaseHolder(PurchaseListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = rows.size

    override fun onBindViewHolder(holder: PurchaseHolder, position: Int) {
        holder.bind(rows[position].first, rows[position].second)
    }

    inner class PurchaseHolder(private val binding: PurchaseListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(date: String, order: DailyTotal.DailyOrder) {
            binding.purchaseCat.text = order.merchantName
            binding.purchaseDate.text = date
            binding.purchaseMoney.text = FormatUtils.formatAmount(order.amount)
            binding.awardPoints.text = "+${order.points}"
            binding.awardPoints.visibility = if (order.points > 0) View.VISIBLE else View.GONE
            // Discounts, certificates, promo codes and withdrawals are not part of a day's list.
            for (view in listOf(binding.arrayImage, binding.certificatesImage, binding.discount, binding.discountImage,
                binding.discountView, binding.favoriteDiscountImage, binding.orderTypeIcon, binding.promoCodesImage,
                binding.withdrawalPointsImage)) {
                view.visibility = View.GONE
            }
        }
    }
}
