/*
 * Shows pickup locations with an address, a purchase badge, the work schedule, the distance and an
 * arrow. A tap goes to the chosen-stock listener only when the location's work state allows it.
 * bind derives the work state from the location's schedule and hands it to helper methods that set
 * the schedule text, the distance and the availability styling. The list is fixed at construction,
 * and the position passed to the listener is the one the row was bound with.
 */
package app.store.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.StoreItemBinding
import app.display.DistanceFormatter
import androidx.core.content.ContextCompat
import app.pickup.model.ScheduleModel
import com.it.swip.R
import com.it.swip.model.WorkState
import merchant.pickup.PickupLocation

class StockListAdapter constructor(
    stocksList: List<PickupLocation>,
    private val onStockChosenListener: (position: Int, store: PickupLocation) -> Unit,
) : RecyclerView.Adapter<StockListAdapter.StockViewHolder>() {

    private var stocks: List<PickupLocation> = stocksList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
        val binding = StoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StockViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return stocks.size
    }

    override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
        holder.bind(stocks[position], position)
    }

    inner class StockViewHolder(private val binding: StoreItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(addressItem: PickupLocation, position: Int) {
            // A null payment count counts as no purchase.
            val didBuy = addressItem.customerPaymentCount?.let { it > 0 } ?: false
            // The store name view is always hidden in this list.
            binding.storeName.visibility = View.GONE
            binding.address.text = addressItem.address
            binding.didBuy.visibility = if (didBuy) View.VISIBLE else View.GONE

            val workSchedule: ScheduleModel? = addressItem.schedule?.schedule
            // A null schedule or state is looked up as an empty string.
            val workState = WorkState.findByValue(addressItem.schedule?.state ?: "")

            bindWorkSchedule(binding.root.context, workSchedule, workState, binding.workInfo)
            bindDistance(addressItem.distanceFromCustomer)
            val isAvailable = isAvailableState(workState)
            bindAvailability(isAvailable, addressItem.address ?: "")
            // The click listener is still attached to unavailable rows, but a tap on them does
            // nothing.
            binding.root.setOnClickListener {
                if (isAvailable) {
                    onStockChosenListener(position, addressItem)
                }
            }
        }

        // Closed or unserved locations cannot be chosen.
        private fun isAvailableState(workState: WorkState) =
            !((workState == WorkState.NONE)
                    || (workState == WorkState.NO_SERVICE)
                    || (workState == WorkState.CLOSED_OPENS_TODAY)
                    || (workState == WorkState.CLOSED_OPENS_LATER)
                    || (workState == WorkState.CLOSED))

        /**
         * Available rows get black address text and a visible arrow; unavailable rows get gray92
         * text and no arrow. The address text set in bind is written again here, with a null
         * address shown as an empty string.
         */
        private fun bindAvailability(isAvailable: Boolean, address: String) {
            val textColorId = if (isAvailable) R.color.black else R.color.gray92

            binding.address.apply {
                text = address
                setTextColor(ContextCompat.getColor(context, textColorId))
            }
            binding.arrow.visibility = if (isAvailable) View.VISIBLE else View.GONE
        }

        @SuppressLint("SetTextI18n")
        private fun bindDistance(distance: Int?) {
            binding.distance.apply {
                if (distance == null) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = DistanceFormatter.formatMetersInt(distance)
                }
            }
        }

        /**
         * WorkState.NONE shows the no-pickup text in warning red. Other states use their own text
         * and cell color, and an empty text hides the view.
         */
        private fun bindWorkSchedule(context: Context, schedule: ScheduleModel?, workState: WorkState,
                                     workSchedule: TextView) {

            val text = if (workState == WorkState.NONE) context.getString(R.string.no_pickup) else workState.getWorkStateString(context, schedule)
            workSchedule.apply {
                val colorId = if (workState == WorkState.NONE) R.color.warning_red else workState.cellTextColorId
                visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                setText(text)
                setTextColor(ContextCompat.getColor(context, colorId))
            }
        }
    }
}
