/*
 * Forwards every call to the OrdersView use case, exposing its LiveData and running its suspending
 * operations in viewModelScope. Those coroutines are cancelled when the ViewModel is cleared. The
 * LiveData properties use getters, so each access asks the use case again rather than caching a
 * reference. refreshOrders calls onRetry directly on the caller's thread without launching a
 * coroutine.
 */
package app.config2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.list.NotificationListController
import app.order2.ActiveDtOrder
import app.order2.FulfillmentType
import com.it.swip.model.response.OrderDetails
import com.it.swip.model.response.OrderResponse
import kotlinx.coroutines.launch
import presenters.OrdersView

class OrderManageViewModel(
    private val orderManagementUseCase: OrdersView
) : ViewModel() {
    // CONFIGURATION
    fun getOrderStatus(): NotificationListController = orderManagementUseCase.orderFilter
    fun getOrderId(): String? = orderManagementUseCase.getOrderId()
    /**
     * This returns the use case's getCurrentOrderId result, which is a different call from
     * getOrderId above.
     */
    fun getOrderNumber(): String? = orderManagementUseCase.getCurrentOrderId()


    // DATA
    val ordersLiveData: LiveData<FulfillmentType> get() {
        // This is evaluated on every access, so it reflects whichever LiveData instance the use
        // case currently holds.
        return orderManagementUseCase.orderStatusData
    }

    val orderDetailsLiveData: LiveData<OrderDetails> get() {
        return orderManagementUseCase.getOrderDetailsData()
    }

    val selectedOrderId: LiveData<String> get() {
        return orderManagementUseCase.getOrderIdData()
    }

    // API
    fun fetchOrderDetails(orderId: String?) {
        viewModelScope.launch {
            // orderId may be null; the use case decides how to handle that.
            orderManagementUseCase.loadOrderDetails(orderId)
        }
    }

    fun fetchRateOrder(
        rating: Int?,
        comment: String,
        onResponse: () -> Unit,
        showFullScreenSomethingWentWrongWithAllowingStateLoss: () -> Unit
    ) {
        viewModelScope.launch {
            // Both callbacks are passed through unchanged; rateOrder decides which one runs and on
            // which thread.
            orderManagementUseCase.rateOrder(rating, comment, onResponse, showFullScreenSomethingWentWrongWithAllowingStateLoss)
        }
    }

    // UTILITIES
    fun toOrderResponse(order: OrderDetails?): OrderResponse = orderManagementUseCase.toOrderResponse(order)

    // COMMANDS
    fun refreshOrders() {
        orderManagementUseCase.onRetry()
    }

    fun removeOrder(orderId: String) {
        viewModelScope.launch {
            orderManagementUseCase.removeOrder(orderId)
        }
    }

    fun updateUserOrders(
        isFirstLoad: Boolean,
        orders: List<ActiveDtOrder>?,
        showUserOrdersList: (List<ActiveDtOrder>?) -> Unit
    ) {
        viewModelScope.launch {
            // The list callback is handed to the use case, which decides when and with what list
            // it is invoked.
            orderManagementUseCase.showOrdersList(isFirstLoad, orders, showUserOrdersList)
        }
    }
}
