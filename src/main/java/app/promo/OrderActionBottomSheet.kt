/*
 * Shows a menu of order actions and passes the tapped one to a listener as the sheet's own nested
 * OrderAction enum. create sets the adapter-side action and the order status directly on the
 * instance. setupViews reads them while the view is built: it hides the rate row for two adapter
 * actions and shows the remove-from-home-screen row only for CANCELLED or CLOSED orders. The sheet
 * never dismisses itself after a tap, and the dismiss listener runs from onDestroy.
 */
package app.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.OrderStatusAdapter
import app.binding.BottomSheetUserOrderActionsBinding
import app.bottomsheet.TransparentBottomSheetFragment
import app.order2.OrderStatus

class OrderActionBottomSheet : TransparentBottomSheetFragment() {

    private lateinit var viewBinding: BottomSheetUserOrderActionsBinding

    /**
     * Its type is OrderStatusAdapter.OrderAction, not the nested OrderAction below, and it only
     * controls which rows are shown. Because it is lateinit, setupViews throws if create did not
     * set it.
     */
    private lateinit var action: OrderStatusAdapter.OrderAction

    /**
     * Null is allowed; like any status other than CANCELLED or CLOSED, it hides the remove row and
     * its delimiter.
     */
    private var orderStatus: OrderStatus? = null

    /**
     * These are the values handed to actionListener, one for each clickable row wired in
     * setupViews.
     */
    enum class OrderAction {
        RATE_ORDER,
        CALL_THE_ESTABLISHMENT,
        SUPPORT,
        REMOVE_FROM_HOME_SCREEN,
        CANCEL,
        ORDER_INFO,
    }

    /**
     * Слушатель события нажатия на действие
     */
    private var actionListener: ((OrderAction) -> Unit)? = null

    /**
     * It is invoked from onDestroy, so it runs whenever the fragment is destroyed, however the
     * sheet was closed.
     */
    private var dismissListener: (() -> Unit)? = null

    companion object Factory {
        fun create(
            action: OrderStatusAdapter.OrderAction,
            orderStatus: OrderStatus?,
        ): OrderActionBottomSheet {
            val sheet = OrderActionBottomSheet()

            // These are set as plain fields rather than arguments, so only this instance holds
            // them.
            sheet.action = action
            sheet.orderStatus = orderStatus

            return sheet
        }
    }

    fun setActionListener(actionButtonOnClickListener: (OrderAction) -> Unit) {
        actionListener = actionButtonOnClickListener
    }

    fun setDismissListener(onDismissListener: () -> Unit) {
        dismissListener = onDismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework (rotation, process restore) the sheet comes back without the
        // action listener and the values create sets, so it closes itself.
        if (actionListener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = BottomSheetUserOrderActionsBinding.inflate(LayoutInflater.from(context))

        setupViews()

        return viewBinding.root
    }

    private fun setupViews() {
        val binding = viewBinding

        // Only the rate row is changed here. For every other action, the rate button and its
        // delimiter keep the visibility the layout gives them.
        when (action) {
            OrderStatusAdapter.OrderAction.SHOW_MERCHANT_CONTACTS_DIALOG,
            OrderStatusAdapter.OrderAction.SHOW_ORDER_CANCELED_DIALOG,
            -> {
                binding.rateOrderButton.visibility = View.GONE
                binding.rateOrderDelimiter.visibility = View.GONE
            }

            else -> {}
        }

        // For example, with orderStatus CLOSED both the remove button and establishmentDelimiter
        // are visible; null or any other status hides both.
        binding.removeFromHomeScreenButton.visibility =
            when (orderStatus) {
                OrderStatus.CANCELLED,
                OrderStatus.CLOSED,
                -> View.VISIBLE
                else -> View.GONE
            }

        binding.establishmentDelimiter.visibility =
            when (orderStatus) {
                OrderStatus.CANCELLED,
                OrderStatus.CLOSED,
                -> View.VISIBLE
                else -> View.GONE
            }

        // Each row passes 500 to ThrottledClickListener and sends exactly one OrderAction. A
        // hidden row cannot be tapped, so its action is never sent.
        binding.extraOrderInfo.setOnClickListener(object : app.display.ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                actionListener?.invoke(OrderAction.ORDER_INFO)
            }
        })

        binding.rateOrderButton.setOnClickListener(object : app.display.ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                actionListener?.invoke(OrderAction.RATE_ORDER)
            }
        })

        binding.callTheEstablishmentButton.setOnClickListener(object : app.display.ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                actionListener?.invoke(OrderAction.CALL_THE_ESTABLISHMENT)
            }
        })

        binding.supportButton.setOnClickListener(object : app.display.ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                actionListener?.invoke(OrderAction.SUPPORT)
            }
        })

        binding.removeFromHomeScreenButton.setOnClickListener(object : app.display.ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                actionListener?.invoke(OrderAction.REMOVE_FROM_HOME_SCREEN)
            }
        })

        binding.cancelButton.setOnClickListener(object : app.display.ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                actionListener?.invoke(OrderAction.CANCEL)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        dismissListener?.invoke()
    }
}
