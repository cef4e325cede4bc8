/*
 * Shows address hints as RecyclerView rows through one shared AddressFormatter. Hints the
 * formatter reports as complete get an empty, unclickable row. Other rows show the formatter's
 * general and sub address text, grey out with a warning when delivery is explicitly unavailable,
 * and take a throttled click. The click stores the hint in the formatter and passes the hint and
 * its formatted text to the callback. Set the callback before rows are created, because each
 * holder copies it when it is built.
 */
package app.address2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressFormatter
import app.binding.StoreAddressItemBinding
import app.display.ThrottledClickListener
import app.hints.AddressHintDetails
import com.it.swip.R

/**
 * The same formatter instance is handed to every holder, so components stored by a click are what
 * clearSavedAddress later clears.
 */
class AddressAdapter(private val smartAddress: AddressFormatter = AddressFormatter()) :
    RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    private var addresses = mutableListOf<AddressHintDetails>()
    private var onAddressItemClick: ((AddressHintDetails, String) -> Unit)? =
        null

    @SuppressLint("NotifyDataSetChanged")
    fun setAddresses(addresses: List<AddressHintDetails>) {
        // The adapter keeps the caller's list itself rather than a copy, so clearItems and
        // clearAndRefresh empty that same list.
        this.addresses = addresses as MutableList<AddressHintDetails>
        notifyDataSetChanged()
    }

    /**
     * No notify is sent here, so visible rows stay until something refreshes the adapter;
     * clearAndRefresh does both steps.
     */
    fun clearItems() {
        addresses.clear()
    }

    fun clearSavedAddress() = smartAddress.clear()

    @SuppressLint("NotifyDataSetChanged")
    fun clearAndRefresh() {
        addresses.clear()
        notifyDataSetChanged()
    }

    fun hasAddresses(): Boolean = addresses.isNotEmpty()

    /**
     * Holders read this only in onCreateViewHolder, so rows created earlier keep the old callback,
     * which may be null.
     */
    fun setOnAddressItemClick(onAddressItemClick: (AddressHintDetails, String) -> Unit) {
        this.onAddressItemClick = onAddressItemClick
    }

    override fun getItemCount(): Int = addresses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder =
        AddressViewHolder(
            smartAddress = smartAddress,
            viewBinding = StoreAddressItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onAddressItemClick = onAddressItemClick
        )

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.bind(addressHint = addresses[position])
    }

    class AddressViewHolder(
        private val smartAddress: AddressFormatter,
        private val viewBinding: StoreAddressItemBinding,
        private var onAddressItemClick: ((AddressHintDetails, String) -> Unit)?
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Captured before any bind changes them, so hideWarning can undo showWarning on a recycled
         * row.
         */
        private val defaultTextColors = viewBinding.generalAddress.textColors
        private val defaultWarningVisibility = viewBinding.warningText.visibility

        fun bind(addressHint: AddressHintDetails) {
            // A complete hint clears both texts and drops the click listener, so the row does
            // nothing when tapped.
            if (smartAddress.isComplete(addressHint)) {
                viewBinding.generalAddress.text = null
                viewBinding.subAddress.text = null
                viewBinding.root.setOnClickListener(null)
                return
            }
            // Formatted once at bind time; the click sends this string, not a fresh format.
            val formattedAddress = smartAddress.formatAddress(addressHint, viewBinding.root.context)
            // Only an explicit false shows the warning; null and true restore the row's default look.
            if (addressHint.availableForDelivery == false) showWarning() else hideWarning()
            bindAddressText(addressHint, viewBinding.root.context)

            viewBinding.root.setOnClickListener(object : ThrottledClickListener(
                THROTTLE_DELAY
            ) {
                override fun onThrottledClick(view: View) {
                    // The formatter records the hint first, then the callback gets the hint and
                    // the bind-time text.
                    smartAddress.storeComponents(addressHint)
                    onAddressItemClick?.invoke(addressHint, formattedAddress)
                }
            })
        }

        private fun showWarning() {
            viewBinding.apply {
                generalAddress.setTextColor(
                    ContextCompat.getColor(
                        viewBinding.root.context,
                        R.color.text_color_gray
                    )
                )
                warningText.visibility = View.VISIBLE
            }
        }

        private fun hideWarning() {
            viewBinding.generalAddress.setTextColor(defaultTextColors)
            viewBinding.warningText.visibility = defaultWarningVisibility
        }

        private fun bindAddressText(hint: AddressHintDetails, context: Context) {
            val addressModel = smartAddress.createAddressModel(hint, context)
            viewBinding.generalAddress.text = addressModel.general
            viewBinding.subAddress.text = addressModel.subAddress
        }
    }

    companion object {
        /**
         * Passed to every row's ThrottledClickListener.
         */
        private const val THROTTLE_DELAY = 500L
    }
}
