/*
 * Shows a list of active orders in a RecyclerView and turns taps on each row into OrderAction
 * callbacks. The adapter owns a mutable copy of the orders: replaceOrders swaps in a whole new
 * list, while removeByOrderId and removeAt drop single rows with an item-removed notification.
 * Each view holder binds its card from the list and installs click handlers that look up the row's
 * position at the moment of the tap, so the action listener gets the order and index shown then.
 * Any throwable raised while binding is passed to the error listener rather than thrown.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderStatusListItemBinding
import app.order2.ActiveDtOrder
import app.order2.OrderStatus
import com.it.swip.ui.custom.view.cards.OrderStatusView

class OrderStatusAdapter() : RecyclerView.Adapter<OrderStatusAdapter.OrderViewHolder>()
{
    /**
     * The first three values come from the card's status action and are chosen by order status;
     * ONCLICK comes from a tap on the whole row.
     */
    enum class OrderAction {
        SHOW_MERCHANT_CONTACTS_DIALOG,
        SHOW_ORDER_CANCELED_DIALOG,
        SHOW_ORDER_ACCEPTED_BY_CLIENT_DIALOG,
        ONCLICK
    }

    var orders: MutableList<ActiveDtOrder> = mutableListOf()
        private set
    private var actionListener: ((action: OrderAction, model: ActiveDtOrder, position: Int) -> Unit)? = null

    fun setActionListener(onActionListener: ((action: OrderAction, model: ActiveDtOrder, position: Int) -> Unit)?) {
        actionListener = onActionListener
    }

    private var errorListener: ((Throwable) -> Unit)? = null

    fun setErrorListener(onErrorListener: ((exception: Throwable) -> Unit)?) {
        this.errorListener = onErrorListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceOrders(orders: List<ActiveDtOrder>) {
        // Copies the list, so later removals through removeAt do not change the caller's list.
        this.orders = orders.toMutableList()
        notifyDataSetChanged()
    }

    public fun removeByOrderId(orderId: String){
        // If no order has this id, indexOfFirst gives -1 and nothing changes; with duplicate ids
        // only the first match is removed.
        val pos = orders.indexOfFirst { it.id == orderId }
        if (pos != -1){
            removeAt(pos)
        }
    }

    fun removeAt(cardPos: Int) {
        // cardPos must be within 0 until orders.size, or removeAt throws; notifying only this slot
        // lets RecyclerView shift later rows, whose handlers read their new adapterPosition on the
        // next tap.
        orders.removeAt(cardPos)
        notifyItemRemoved(cardPos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(
            OrderStatusListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = orders.size

    inner class OrderViewHolder(private val binding: OrderStatusListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(pos: Int) {
            try {
                binding.root.setOnClickListener {
                    // The position and the orders lookup are read at click time, not bind time.
                    val p = adapterPosition
                    // NO_POSITION occurs while a row is being removed or after the data set was
                    // replaced but before layout; the tap is then ignored.
                    if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                    actionListener?.invoke(OrderAction.ONCLICK, orders[p], p)
                }

                binding.orderCard.apply {
                    setOnOrderActionListener {
                        val p = adapterPosition
                        if (p == RecyclerView.NO_POSITION) return@setOnOrderActionListener
                        // Example: ON_WAY leads to the merchant contacts action, DELIVERED to the
                        // accepted-by-client action, CANCELLED to the canceled action.
                        when (it) {
                            OrderStatus.CREATED,
                            OrderStatus.PAID,
                            OrderStatus.ACCEPTED,
                            OrderStatus.PREPARING,
                            OrderStatus.ON_WAY,
                            OrderStatus.READY -> {
                                actionListener?.invoke(OrderAction.SHOW_MERCHANT_CONTACTS_DIALOG, orders[p], p)
                            }

                            OrderStatus.CLOSED,
                            OrderStatus.DELIVERED -> {
                                actionListener?.invoke(OrderAction.SHOW_ORDER_ACCEPTED_BY_CLIENT_DIALOG, orders[p], p)
                            }

                            OrderStatus.CANCELLED -> {
                                actionListener?.invoke(OrderAction.SHOW_ORDER_CANCELED_DIALOG, orders[p], p)
                            }
                        }
                    }
                    // Unlike the handlers above, the card content uses the bind-time pos.
                    bind(orders[pos])
                }
            }
            catch (error: Throwable){
                // Any failure while binding, including an out-of-range pos, is handed to
                // errorListener; if no listener is set, the error is ignored.
                errorListener?.invoke(error)
            }
        }
    }
}
