/*
 * Lists fulfillment choices, each shown once, and renders each with a layout picked by using its
 * value as the view type: delivery-only, pickup-only, or a combined layout with both buttons.
 * addOrderType appends only kinds not already present and then redraws. Button taps forward a
 * fixed FulfillmentType to the listener. Holders copy that listener at creation, so setListener
 * affects only holders created after the call.
 */
package app.adapter2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.NotifDeliveryAvailableBinding
import app.binding.NotifPickupAvailableBinding
import app.binding.PickupDeliveryBinding
import app.order2.FulfillmentType
import app.order2.OrderNotificationListener

class OrderTypeAdapter(
    private var onNotificationClickListener: OrderNotificationListener? = null,
    private val orderTypes: MutableList<FulfillmentType> = mutableListOf()
) : RecyclerView.Adapter<OrderTypeAdapter.OrderTypeHolder>() {

    /**
     * Compares by reference. It returns true for an empty list, so the first kind offered is
     * always added.
     */
    private fun isNew(notificationType: FulfillmentType): Boolean {
        for (type in orderTypes)
            if (type === notificationType)
                return false
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addOrderType(notificationType: FulfillmentType) {
        if (isNew(notificationType)) {
            orderTypes.add(notificationType)
            notifyDataSetChanged()
        }
    }

    /**
     * bind takes no arguments because every holder reports a constant kind fixed by its class.
     * Binding only attaches click handlers.
     */
    abstract class OrderTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind()
    }

    private class MerchantPickupHolder(
        private val binding: NotifPickupAvailableBinding,
        private var listener: OrderNotificationListener?
    ) : OrderTypeHolder(binding.root) {
        private fun handleClick(view: View) {
            listener?.onNotification(FulfillmentType.MERCHANT_PICKUP)
        }

        override fun bind() {
            binding.pickUpButton.setOnClickListener(::handleClick)
        }

    }

    private class MerchantDeliveryHolder(
        private val binding: NotifDeliveryAvailableBinding,
        private var listener: OrderNotificationListener?
    ) : OrderTypeHolder(binding.root) {

        private fun handleClick(view: View) {
            listener?.onNotification(FulfillmentType.MERCHANT_DELIVERY)
        }

        override fun bind() {
            binding.deliveryButton.setOnClickListener(::handleClick)

        }
    }

    /**
     * Used for any view type that is neither delivery nor pickup. Its two buttons send delivery
     * and pickup separately, so the listener receives the same values as it does from the
     * single-kind rows.
     */
    private class MerchantBothHolder(
        private val binding: PickupDeliveryBinding,
        private var listener: OrderNotificationListener?
    ) :OrderTypeHolder(binding.root) {

        private fun onDeliveryClick(view: View) {
            listener?.onNotification(FulfillmentType.MERCHANT_DELIVERY)
        }

        private fun onPickupClick(view: View) {
            listener?.onNotification(FulfillmentType.MERCHANT_PICKUP)
        }

        override fun bind() {
            binding.delivery.setOnClickListener(::onDeliveryClick)
            binding.pickup.setOnClickListener(::onPickupClick)
        }
    }

    override fun onBindViewHolder(holder: OrderTypeHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderTypeHolder {
        // Delivery and pickup values are checked explicitly, and every other value falls to the
        // combined layout.
        if (viewType == FulfillmentType.MERCHANT_DELIVERY.value) {
            val binding = NotifDeliveryAvailableBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MerchantDeliveryHolder(binding, onNotificationClickListener)
        } else if(viewType == FulfillmentType.MERCHANT_PICKUP.value) {
            val binding = NotifPickupAvailableBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MerchantPickupHolder(binding, onNotificationClickListener)
        }
        val binding = PickupDeliveryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MerchantBothHolder(binding, onNotificationClickListener)
    }


    override fun getItemCount(): Int {
        return orderTypes.size
    }

    /**
     * Returns the enum's value so onCreateViewHolder can compare it against MERCHANT_DELIVERY and
     * MERCHANT_PICKUP.
     */
    override fun getItemViewType(position: Int): Int {
        return orderTypes[position].value
    }

    fun setListener(onNotificationClickListener: OrderNotificationListener) {
        this.onNotificationClickListener = onNotificationClickListener
    }

}
