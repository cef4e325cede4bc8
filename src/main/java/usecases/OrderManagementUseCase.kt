/*
 * Maps order data and drives order-type notifications for an orders screen through a lazily
 * created NotificationListController. getOrderTypes fetches the available fulfillment types on an
 * IO coroutine, appends them to orderTypeList and stores the merchant id and name. It then calls
 * refreshOrders on the main thread, which picks one notification type from that list. Taps on a
 * notification reach orderStatusData only after onRetry has registered the listener. Order details
 * and removals go through the PreOrderApi repository and are announced through single-event
 * sources, while ratings go through ApiClient with a Retrofit callback.
 */
package usecases

import app.analytics.Analytics
import app.display.EmptyCallback
import app.list.NotificationListController
import app.network.ApiClient
import order.OrderType
import app.order2.ActiveDtOrder
import app.order2.FulfillmentType
import app.order2.OrderNotificationListener
import app.preorder.PreOrderApi
import app.request2.RatingRequest
import com.it.swip.log.LogManager
import com.it.swip.model.SingleEventLiveData
import com.it.swip.model.response.OrderDetails
import com.it.swip.model.response.OrderResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import presenters.OrdersView
import retrofit2.Call
import retrofit2.Response

class OrderManagementUseCase(private val orderRepo: PreOrderApi) : OrdersView {

    /**
     * Receives the id passed to removeOrder, and only after the server accepts the removal.
     */
    private val orderIdSource = SingleEventLiveData<String>()
    override fun getOrderIdData() = orderIdSource

    /**
     * Receives order details only when loadOrderDetails succeeds; failures are logged and never
     * posted.
     */
    private val orderDetailsSource = SingleEventLiveData<OrderDetails>()
    override fun getOrderDetailsData() = orderDetailsSource

    /**
     * Both are written by getOrderTypes on an IO thread and read back by getOrderId and
     * getCurrentOrderId; they stay null until that request succeeds with a body.
     */
    private var merchantId: String? = null
    private var merchantName: String? = null
    /**
     * Filled by getOrderTypes and only appended to here, never cleared, so each successful call
     * adds its entries again.
     */
    private val orderTypeList = mutableListOf<OrderType>()
    private val notificationTypeSource = SingleEventLiveData<FulfillmentType>()
    override val orderStatusData = notificationTypeSource

    /**
     * Kotlin's lazy creates the controller on the first read of orderFilter and returns that same
     * instance afterwards.
     */
    private val notificationManagerLazy = lazy(::createNotificationManager)

    private fun createNotificationManager() = NotificationListController()

    private fun getTypeList() = orderTypeList

    /**
     * A null order yields a fresh OrderResponse with nothing copied.
     */
    override fun toOrderResponse(order: OrderDetails?): OrderResponse {
        val orderResponse = OrderResponse()

        if (order != null) {
            orderResponse.id = order.id
            orderResponse.setDeliveryPurchases(order.deliveryPurchases)
            orderResponse.setPurchases(order.purchases)
            orderResponse.setMerchantId(order.merchantId)
            orderResponse.merchantCashier = order.merchantCashier
            orderResponse.setMerchantOrderNumber(order.merchantOrderNumber)
            orderResponse.setMerchantProfileImageId(order.merchantProfileImageId)
            orderResponse.setTotalOriginal(order.totalOriginal)
            orderResponse.saleDate = order.saleDate
            orderResponse.merchantName = order.merchantName
            orderResponse.merchantCategory = order.merchantCategory
            orderResponse.cashbackCalcResult = order.cashbackCalcResult
            orderResponse.discount = order.discount
            orderResponse.setTotalOriginal(order.totalOriginal)
            orderResponse.pointCalcResult = order.pointCalcResult
            orderResponse.externalLoyalty = order.externalLoyalty
            orderResponse.total = order.total
            orderResponse.withdrawPoints = order.withdrawPoints
            orderResponse.loyaltyCalcStats = order.loyaltyCalcStats
            orderResponse.setTotalOriginal(order.totalOriginal)

            // The delivery object is shared with the response, not copied, so setFastPickup(false)
            // also changes it on the passed-in order.
            order.deliveryInfo?.let { deliveryDetails ->
                Analytics.tag("devuser").log("!!! mapToOrderResponse deliveryInfo not null ${deliveryDetails.getDeliveryPrice()}")
                deliveryDetails.setFastPickup(false)
                orderResponse.deliveryInfo = deliveryDetails
            } ?: Analytics.tag("devuser").log("!!! mapToOrderResponse deliveryInfo is NULL")

        }

        return orderResponse
    }

    override fun getOrderId(): String? {
        return merchantId

    }

    /**
     * Calls showNotifications for pickup, delivery and delivery-pickup, in that order.
     */
    override fun clearOrders() {
        orderFilter.showNotifications(FulfillmentType.MERCHANT_PICKUP)
        orderFilter.showNotifications(FulfillmentType.MERCHANT_DELIVERY)
        orderFilter.showNotifications(FulfillmentType.MERCHANT_DELIVERY_PICKUP)
    }

    override val orderFilter get() = notificationManagerLazy.value

    /**
     * When isDataNotEmpty is false the callback is not run at all. Otherwise it runs with a copy
     * of data, or with null when data is null or copying throws.
     */
    override suspend fun showOrdersList(
        isDataNotEmpty: Boolean,
        data: List<ActiveDtOrder>?,
        showUserOrdersList: (userOrdersList: List<ActiveDtOrder>?) -> Unit
    ) {
        if (isDataNotEmpty) {
            var list: List<ActiveDtOrder>? = null
            try {
                list = data?.toList()
            } catch (e: Exception) {
                LogManager.e("getUserOrdersLiveData observe error $e")
            }
            showUserOrdersList(list)
        }
    }

    /**
     * Picks one notification from orderTypeList. With two entries, for example DELIVERY and
     * PICKUP, it shows MERCHANT_DELIVERY_PICKUP; with a single DELIVERY it shows
     * MERCHANT_DELIVERY; with a single PICKUP it shows MERCHANT_PICKUP; an empty list only hides
     * the placeholder.
     */
    override fun refreshOrders() {
        if (getTypeList().isNotEmpty()) {
            // Checked before the first entry, so any two-entry list gets the combined type
            // whatever its order.
            if (getTypeList().size == 2) {
                orderFilter.showNotifications(FulfillmentType.MERCHANT_DELIVERY_PICKUP)
                return
            }
            if (getTypeList()[0] == OrderType.DELIVERY) {
                orderFilter.showNotifications(FulfillmentType.MERCHANT_DELIVERY)
                return
            }
            if (getTypeList()[0] == OrderType.PICKUP) {
                orderFilter.showNotifications(FulfillmentType.MERCHANT_PICKUP)
                return
            }
            // Reached only when the first entry is neither DELIVERY nor PICKUP.
            orderFilter.hidePlaceholder()
        } else {
            orderFilter.hidePlaceholder()
        }
    }

    override suspend fun rateOrder(
        ratingValue: Int?,
        orderIdValue: String,
        onResponse: () -> Unit,
        showFullScreenSomethingWentWrongWithAllowingStateLoss: () -> Unit
    ) {
        // A null rating is sent as 0. The call is queued, so this returns before the server
        // answers.
        ApiClient.endpoint.rating(orderIdValue, RatingRequest(ratingValue ?: 0))
            .enqueue(
                RatingCallback(
                    onSuccess = onResponse,
                    onError = showFullScreenSomethingWentWrongWithAllowingStateLoss
                )
            )
    }

    override suspend fun getOrderTypes() {
        // Launches in a new IO scope and returns at once, so callers cannot await the result; any
        // exception thrown inside goes to the handler and is only logged.
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e -> LogManager.e("getOrderTypes error $e") }) {
            val orderTypesResponse = orderRepo.getOrderTypes()
            // A failed status or a null body leaves orderTypeList and the merchant fields
            // unchanged and skips refreshOrders.
            if (!orderTypesResponse.isSuccessful) {
                LogManager.e("getOrderTypes response code ${orderTypesResponse.code()} message ${orderTypesResponse.message()}")
            } else {
                orderTypesResponse.body()?.let {
                    if (it.hasAvailableDeliveryMerchants) {
                        orderTypeList.add(OrderType.DELIVERY)
                    }
                    if (it.hasAvailablePickupMerchants) {
                        orderTypeList.add(OrderType.PICKUP)
                    }
                    merchantId = it.fastForwardPickupMerchant
                    merchantName = it.fastForwardPickupStore
                    // The notification list is updated on the main thread
                    withContext(Dispatchers.Main) {
                        refreshOrders()
                    }
                }
            }
        }
    }

    override fun getCurrentOrderId(): String? {
        return merchantName
    }

    override fun onRetry() {
        // Until this runs, taps on the notification list are not forwarded; after it, each tapped
        // FulfillmentType is posted to orderStatusData.
        orderFilter.setOnOrderTypeClickListener(object : OrderNotificationListener {

            override fun onNotification(notificationType: FulfillmentType) {
                notificationTypeSource.postValue(notificationType)
            }
        })
    }

    override suspend fun loadOrderDetails(orderId: String?) {
        try {
            // A null id, a failed status, a null body and any exception from the request all end
            // in the catch below, which logs and posts nothing.
            orderId ?: throw Exception("orderId is null")
            val orderDetailsResponse = orderRepo.orderDetails(orderId)
            if (!orderDetailsResponse.isSuccessful) {
                throw Exception("code: ${orderDetailsResponse.code()} message: ${orderDetailsResponse.message()}")
            }
            val order = orderDetailsResponse.body() ?: throw Exception("body is null")
            orderDetailsSource.postValue(order)

        } catch (e: Exception) {
            LogManager.e("getOrderDetails error $e")
        }
    }

    override suspend fun removeOrder(orderId: String) {
        try {
            // Any failure, including a non-success status, is logged with the id and leaves
            // orderIdSource unchanged.
            val orderDetailsResponse = orderRepo.removeOrder(orderId)
            if (!orderDetailsResponse.isSuccessful) {
                throw Exception("code: ${orderDetailsResponse.code()} message: ${orderDetailsResponse.message()}")
            }

            orderIdSource.postValue(orderId)

        } catch (e: Exception) {
            LogManager.e("removeOrder orderId $orderId error ${e}")
        }
    }

    /**
     * Turns Retrofit's two outcomes into the two lambdas handed to rateOrder.
     */
    class RatingCallback(
        private val onSuccess: () -> Unit,
        private val onError: () -> Unit
    ) : EmptyCallback<Void>() {

        /**
         * Runs for every HTTP response, including error status codes, so onSuccess fires whenever
         * the server answered at all.
         */
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            super.onResponse(call, response)
            onSuccess.invoke()
        }

        /**
         * Reached when no response arrived, for example on a network error.
         */
        override fun onFailure(call: Call<Void>, t: Throwable) {
            onError()
        }
    }
}
