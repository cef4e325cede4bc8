/*
 * Declares order operations, most of them suspend functions, beside LiveData for order status,
 * order id and order details. The nullable id getters sit next to their LiveData counterparts.
 */
package presenters

import androidx.lifecycle.LiveData
import app.list.NotificationListController
import app.order2.ActiveDtOrder
import app.order2.FulfillmentType
import com.it.swip.model.response.OrderDetails
import com.it.swip.model.response.OrderResponse

interface OrdersView {
    suspend fun loadOrderDetails(orderId: String?)
    fun refreshOrders()
    /**
     * isDataNotEmpty is passed separately from data, and the list handed to showUserOrdersList may
     * be null.
     */
    suspend fun showOrdersList(isDataNotEmpty: Boolean, data: List<ActiveDtOrder>?, showUserOrdersList: (List<ActiveDtOrder>?) -> Unit)
    suspend fun removeOrder(orderId: String)
    suspend fun getOrderTypes()
    /**
     * ratingValue may be null, while orderIdValue may not, unlike the id given to
     * loadOrderDetails.
     */
    suspend fun rateOrder(ratingValue: Int?, orderIdValue: String, onResponse: () -> Unit, showFullScreenSomethingWentWrongWithAllowingStateLoss: () -> Unit)
    fun onRetry()


    val orderStatusData: LiveData<FulfillmentType>

    fun clearOrders()
    /**
     * Null until getOrderTypes has found a fast-forward pickup merchant, as is getCurrentOrderId.
     */
    fun getOrderId(): String?
    val orderFilter: NotificationListController
    fun toOrderResponse(order: OrderDetails?): OrderResponse
    fun getOrderIdData(): LiveData<String>
    fun getCurrentOrderId(): String?
    fun getOrderDetailsData(): LiveData<OrderDetails>
}
