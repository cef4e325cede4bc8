/*
 * Shows pickup stores as selectable rows with a radio button and reports the row a user picks. The
 * adapter holds a fixed list whose entries may be null. Each view holder gets the chosen-address
 * listener when it is created and calls it with its position and store on a click. selectStore
 * moves the selection by store id through the base adapter and redraws the old and new rows. bind
 * fills in the name, purchase badge, distance and work state, and greys out stores that do not
 * offer pickup.
 */
package app.store.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AddressItemBinding2
import app.display.DistanceFormatter
import androidx.core.content.ContextCompat
import app.pickup.model.StorePickupInfoModel
import com.it.swip.R
import com.it.swip.model.WorkState
import order.OrderType
import selectable.SelectableAdapter

class AddressListAdapter(
    private val addresses: List<StorePickupInfoModel?>,
) : SelectableAdapter<AddressListAdapter.AddressViewHolder>() {

    /**
     * Each view holder captures this in onCreateViewHolder, so it must be set before rows are
     * created; holders built earlier keep the listener they were given.
     */
    private var addressChosenListener: ((Int, StorePickupInfoModel) -> Unit)? = null
    /**
     * Receives any Throwable raised while a row is bound; when it is null, such errors are
     * dropped.
     */
    private var errorListener: ((Throwable) -> Unit)? = null

    fun setOnAddressChosenListener(onAddressChosenListener: ((Int, StorePickupInfoModel) -> Unit)?) {
        this.addressChosenListener = onAddressChosenListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding =
            AddressItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddressViewHolder(binding, addressChosenListener)
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // Null entries are skipped, so the holder is neither marked as selected nor bound.
        val storeModel = addresses[position] ?: return
        // Only stores that offer pickup are marked as selected.
        if (containsPickup(storeModel.availableOrderTypes)) {
            holder.bindSelectableItem(position)
        }
        holder.bind(storeModel)
    }

    /**
     * Matches by storeId. If several entries share the id, the last one wins. If none match, the
     * selection stays as it was and both notifications redraw the same row.
     */
    fun selectStore(store: StorePickupInfoModel) {
        val oldSelected = getSelectedPosition()
        addresses.forEachIndexed { index, item ->
            if (item != null && item.storeId == store.storeId) {
                updateSelectedPosition(index)
            }
        }
        // Redraw both the previously and the newly selected rows.
        notifyItemChanged(oldSelected)
        notifyItemChanged(getSelectedPosition())
    }

    /**
     * A null list counts as no pickup.
     */
    private fun containsPickup(availableOrderTypes: List<OrderType>?): Boolean {
        return availableOrderTypes?.any { it == OrderType.PICKUP } ?: false
    }

    inner class AddressViewHolder(private val viewBinding: AddressItemBinding2,
        private val onAddressChosenListener: ((Int, StorePickupInfoModel) -> Unit)?) :
        SelectableViewHolder(viewBinding) {

        /**
         * Set in bind and read by onItemClicked, so a click before the first bind would fail on
         * the uninitialized property.
         */
        private lateinit var storeModel: StorePickupInfoModel

        override fun onSelected() {
            viewBinding.addressRadioButton.isChecked = true
            viewBinding.root.background =
                ContextCompat.getDrawable(viewBinding.root.context, R.color.gray_f7_background)
        }

        override fun onDeselected() {
            viewBinding.addressRadioButton.isChecked = false
            viewBinding.root.background =
                ContextCompat.getDrawable(viewBinding.root.context, R.color.transparent)
        }

        /**
         * Reports the adapter position at click time, not the position the row was bound at.
         */
        override fun onItemClicked() {
            onAddressChosenListener?.invoke(bindingAdapterPosition, storeModel)
        }

        fun bind(storeModel: StorePickupInfoModel) {
            try {
                this.storeModel = storeModel
                val ctx = viewBinding.root.context
                viewBinding.addressName.text = storeModel.address?.displayAddress ?: ""

                // A null paymentCount counts as zero, so the badge shows only for one or more
                // payments.
                val bought = (storeModel.paymentCount ?: 0) > 0
                viewBinding.didBuy.visibility = if (bought) View.VISIBLE else View.GONE

                val formatted = DistanceFormatter.formatMetersInt(storeModel.address?.distanceFromCustomer)
                // A blank formatted distance hides both the text and its location icon.
                if (formatted.isBlank()) {
                    viewBinding.distance.visibility = View.GONE
                    viewBinding.locationIcon.visibility = View.GONE
                } else {
                    viewBinding.distance.visibility = View.VISIBLE
                    viewBinding.locationIcon.visibility = View.VISIBLE
                    viewBinding.distance.text = formatted
                }

                // A null state is looked up as an empty string.
                val workStateEnum = WorkState.findByValue(storeModel.state ?: "")

                val pickupAvailable = containsPickup(storeModel.availableOrderTypes)

                if (!pickupAvailable) {
                    viewBinding.workSchedule.setTextColor(ContextCompat.getColor(ctx, R.color.warning_red))
                    viewBinding.workSchedule.text = ctx.getString(R.string.no_pickup)
                    viewBinding.addressName.setTextColor(ContextCompat.getColor(ctx, R.color.text_color_gray))
                } else {
                    viewBinding.workSchedule.text = workStateEnum.getWorkStateString(ctx, storeModel.schedule)
                    viewBinding.workSchedule.setTextColor(ContextCompat.getColor(ctx, workStateEnum.cellTextColorId))
                    viewBinding.addressName.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimaryV2))
                }
            } catch (e: Throwable) {
                errorListener?.invoke(e)
            }
        }
    }
}
