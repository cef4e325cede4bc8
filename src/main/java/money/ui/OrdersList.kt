/*
 * Connects MoneyActivity's orders list to click handling and fills it with active orders;
 * setOrderClickListener routes each list action to handleOrderClick.
 */
package money.ui

import app.analytics.Analytics
import androidx.lifecycle.lifecycleScope
import app.adapter.OrderStatusAdapter
import app.order2.ActiveDtOrder
import app.welnolor.showUserOrderActions
import com.it.swip.ui.activity.main_activity.MoneyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun MoneyActivity.setOrderClickListener() {
    getBinding().ordersList.setupList(this) { action, item, _ ->
        handleOrderClick(action, item)
    }
}

private fun MoneyActivity.handleOrderClick(action: OrderStatusAdapter.OrderAction, item: ActiveDtOrder) {
    Analytics.tag("devuser").log("onOrderClick action ${action.name}")
    // ONCLICK only fetches the order details and returns; other actions restore the auth state
    // before opening the order action UI.
    if (action == OrderStatusAdapter.OrderAction.ONCLICK) {
        getOrderManageViewModel().fetchOrderDetails(item.id)
        return
    }
    getViewModel().restoreAuthState()
    showUserOrderActions(this, action, item)
}

fun MoneyActivity.showUserOrdersList(ordersList: List<ActiveDtOrder>?) {
    // A null or empty list leaves the current rows as they are; otherwise a copy of the list is
    // shown on the main thread.
    if (!ordersList.isNullOrEmpty()) {
        lifecycleScope.launch(Dispatchers.Main) {
            getBinding().ordersList.showOrders(ordersList.toList())
        }
    }
}
