/*
 * Shows a selectable list of StockModel entries as rows with an address, an optional distance,
 * purchase and stock badges, and delivery and pickup icons. The checked state lives on the models
 * themselves: select writes isChecked on every item and redraws everything, and each bind reads it
 * back to set the radio button and background. Tapping a row passes its bound position and model
 * to onStockChosenListener, and setAddresses swaps in a new list and redraws.
 */
package app.adapter2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.StocksItemBinding
import order.OrderType
import stock.model.StockModel

class AddressAdapter(
    private val onStockChosenListener: (Int, StockModel) -> Unit,
    private var stocksList: List<StockModel> = listOf(),
    private var isLocationActive: Boolean
) : RecyclerView.Adapter<AddressAdapter.AddressHolder>() {

    inner class AddressHolder(private val binding: StocksItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Linear scan comparing by reference. It returns false for an empty list, so both icons
         * hide when a model lists no order types.
         */
        private fun hasOrderType(type: OrderType, availableOrderTypes: List<OrderType>): Boolean {
            for (c in availableOrderTypes)
                if (c === type)
                    return true
            return false
        }

        private fun bindDistance(distanceText: String) {
            // The icon and the text always share one visibility, so the location icon never
            // appears without a distance beside it.
            if (distanceText.isEmpty() || !isLocationActive) {
                binding.locationIcon.visibility = View.GONE
                binding.distance.visibility = View.GONE
            } else {
                binding.locationIcon.visibility = View.VISIBLE
                binding.distance.visibility = View.VISIBLE
                binding.distance.text = distanceText
            }
        }

        private fun bindOrderTypes(orderTypes: List<OrderType>) {
            binding.icDelivery.visibility =
                if (hasOrderType(OrderType.DELIVERY, orderTypes)) View.VISIBLE else View.GONE
            binding.icPickup.visibility =
                if (hasOrderType(OrderType.PICKUP, orderTypes)) View.VISIBLE else View.GONE
        }

        private fun handleClick(position: Int, addressItem: StockModel, view: View) {
            onStockChosenListener.invoke(position, addressItem)
        }

        fun bind(addressItem: StockModel, position: Int) {
            binding.address.text = addressItem.address
            bindDistance(addressItem.distance)
            binding.didBuy.visibility = if (addressItem.isDidBuy) View.VISIBLE else View.GONE
            binding.hasStocks.visibility = if (addressItem.isHasStocks) View.VISIBLE else View.GONE
            binding.addressRadioButton.isChecked = addressItem.isChecked
            binding.root.let {
                // Checked rows get a fixed tint. The else branch sets white explicitly because a
                // recycled row view keeps the previous item's colour.
                it.setBackgroundColor(if (addressItem.isChecked) Color.parseColor("#F7F7F7") else Color.WHITE)
                // The position is captured at bind time. Every select or setAddresses call redraws
                // all rows, which rebinds them and refreshes the captured position.
                it.setOnClickListener { view -> handleClick(position, addressItem, view) }
            }
            bindOrderTypes(addressItem.orderTypes)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressHolder {
        val binding = StocksItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return AddressHolder(binding)
    }


    override fun getItemCount(): Int {
        return stocksList.size
    }

    override fun onBindViewHolder(holder: AddressHolder, position: Int) {
        holder.bind(stocksList[position], position)
    }

    fun select(position: Int) {
        for (i in stocksList.indices) {
            // Exactly one item ends up checked when position is in range, and an out-of-range
            // position unchecks them all. Example: position 2 on three items sets false, false,
            // true.
            stocksList[i].isChecked = position == i
        }
        notifyDataSetChanged()
    }

    fun setAddresses(data: List<StockModel>) {
        stocksList = data
        notifyDataSetChanged()
    }
}
