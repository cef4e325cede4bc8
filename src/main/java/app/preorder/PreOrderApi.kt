/*
 * Declares the suspend calls the pre-order flow uses for time slots, pickup time changes, active
 * orders, order creation, order types, order details, removal, loyalty recalculation and merchant
 * store lookup. Each one returns a Retrofit Response, so callers must check the status code and
 * handle a possibly null body themselves.
 */
package app.preorder

import loyalty.OrderState
import app.order2.ActiveDtOrder
import app.order2.OrderTypesModel
import order.Order2
import app.pickup.PickupTimeUpdateRequest
import app.pickup.PickupTimeUpdateResponse
import app.pickup.model.TimeSlotModel
import com.it.swip.model.response.OrderDetails
import com.it.swip.model.response.OrderResponse
import retrofit2.Response

interface PreOrderApi {
    /**
     * Both ids are nullable here, unlike the other calls' ids.
     */
    suspend fun getTimeSlots(merchantId: String?, storeId: String?): Response<List<TimeSlotModel>>

    suspend fun updatePickupTime(
        orderId: String,
        requestBody: PickupTimeUpdateRequest,
    ): Response<PickupTimeUpdateResponse>

    suspend fun getActiveOrders(): Response<List<ActiveDtOrder>>

    suspend fun createOrder(order: Order2): Response<OrderResponse>

    suspend fun getOrderTypes(): Response<OrderTypesModel>

    suspend fun orderDetails(orderId: String): Response<OrderDetails>

    suspend fun removeOrder(orderId: String): Response<Void>

    suspend fun updateLoyaltyCalcData(orderId: String): Response<OrderState>

    suspend fun getMerchantStore(merchantId: String, storeId: String): Response<app.order2.MerchantsStoresModel>
}
