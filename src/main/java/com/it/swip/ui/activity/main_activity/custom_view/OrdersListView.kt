/*
 * Shows active orders as a horizontal, snapping list in a flat card. setupList must be called
 * first: it creates the adapter that showOrders fills and removeOrder shrinks. The card becomes
 * visible when a non-empty order list arrives and is hidden once removals leave no items.
 */
package com.it.swip.ui.activity.main_activity.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.adapter.OrderStatusAdapter
import app.binding.MoneyOrdersListBinding
import app.order2.ActiveDtOrder
import recycler.decoration.EdgeSpacingDecoration

class OrdersListView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private var binding: MoneyOrdersListBinding? = null
    /**
     * Null until setupList runs, so showOrders and removeOrder make no adapter changes before
     * then.
     */
    private var adapter: OrderStatusAdapter? = null

    init {
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) {
        binding = MoneyOrdersListBinding.inflate(LayoutInflater.from(context), this, true)
        setCardElevation(0f)
    }


    fun setupList(context: Context, onClickListener: (OrderStatusAdapter.OrderAction, ActiveDtOrder, Int) -> Unit) {
        adapter = OrderStatusAdapter().apply {
            setErrorListener { }
            // Every order action is passed to the caller together with the order and a position.
            setActionListener(onClickListener)
        }
        binding?.let { binding ->
            binding.list?.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL, false
                )
                // LinearSnapHelper makes the list settle with the card nearest the centre aligned
                // after a fling.
                LinearSnapHelper().attachToRecyclerView(recyclerView)
                recyclerView.adapter = adapter
                recyclerView.addItemDecoration(
                    EdgeSpacingDecoration(context, 5, 5)
                )
            }
        }
    }

    /**
     * The card hides once itemCount reports 0 after removal. A null adapter gives null, so the card
     * stays as it is.
     */
    fun removeOrder(orderId: String) {
        adapter?.removeByOrderId(orderId)
        if (adapter?.itemCount == 0) {
            hide()
        }
    }

    fun showOrders(orders: List<ActiveDtOrder>) {
        // An empty list changes nothing: the card keeps its visibility and the adapter keeps its
        // old orders. Only removeOrder or hide make the card disappear.
        if (orders.isNotEmpty()) {
            show()
            adapter?.replaceOrders(orders)
        }
    }

    fun hide(){
        binding?.root?.visibility = View.GONE
    }

    fun show(){
        binding?.root?.visibility = View.VISIBLE
    }
}
