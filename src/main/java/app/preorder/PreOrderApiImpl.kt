/*
 * Implements PreOrderApi by passing every call, with its arguments unchanged, to the
 * IPreOrderEndpoint given to the constructor, and returning that Response as it is. No method adds
 * caching, retries, mapping or error handling, so exceptions thrown by the endpoint and
 * non-success responses reach the caller directly.
 */
package app.preorder

import loyalty.OrderState
import app.order2.ActiveDtOrder
import app.order2.OrderTypesModel
import order.Order2
import app.pickup.PickupTimeUpdateRequest
import app.pickup.PickupTimeUpdateResponse
import app.pickup.model.TimeSlotModel
import com.it.swip.api.IPreOrderEndpoint
import com.it.swip.model.response.OrderDetails
import com.it.swip.model.response.OrderResponse
import retrofit2.Response

class PreOrderApiImpl(private val apiService: IPreOrderEndpoint) : PreOrderApi {
    override suspend fun getTimeSlots(
        merchantId: String?,
        storeId: String?,
    ): Response<List<TimeSlotModel>> {
        // Null merchant or store ids are not checked here and go to the endpoint as given.
        return apiService.getTimeSlots(merchantId, storeId)
    }

    override suspend fun updatePickupTime(
        orderId: String,
        requestBody: PickupTimeUpdateRequest,
    ): Response<PickupTimeUpdateResponse> {
        // This is the only call whose endpoint method name, updatePickupTimePut, differs from the
        // interface method's name.
        return apiService.updatePickupTimePut(orderId, requestBody)
    }

    override suspend fun getActiveOrders(): Response<List<ActiveDtOrder>> {
        return apiService.getActiveOrders()
    }

    override suspend fun createOrder(order: Order2): Response<OrderResponse> {
        return apiService.createOrder(order)
    }

    override suspend fun getOrderTypes(): Response<OrderTypesModel> {
        return apiService.getOrderTypes()
    }

    override suspend fun orderDetails(orderId: String): Response<OrderDetails> {
        return apiService.orderDetails(orderId)
    }

    override suspend fun removeOrder(orderId: String): Response<Void> {
        // The body type is Void, so only the status code and headers tell the caller whether the
        // removal succeeded.
        return apiService.removeOrder(orderId)
    }

    override suspend fun updateLoyaltyCalcData(orderId: String): Response<OrderState> {
        return apiService.updateLoyaltyCalcData(orderId)
    }

    override suspend fun getMerchantStore(merchantId: String, storeId: String): Response<app.order2.MerchantsStoresModel> {
        return apiService.getMerchantStore(merchantId, storeId)
    }
}
