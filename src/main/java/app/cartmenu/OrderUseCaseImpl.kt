/*
 * Keeps an order-availability flag as LiveData that starts as true, fills an Order2 with
 * fast-pickup, scheduled-time and delivery-point values taken from the menu data, and sends the
 * order through PreOrderApi on an IO coroutine. submitOrder only changes the order object and
 * sends nothing. submitOrderResponse sends the order as it stands at that moment, so the values
 * set by submitOrder reach the request only if it ran first.
 */
package app.cartmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cart3.OrderSubmitter
import app.preorder.PreOrderApi
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import com.it.swip.model.response.OrderResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import order.Order2
import order.OrderType
import merchantmenu.MerchantMenuData
import merchantmenu.MerchantMenuExtraData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class OrderUseCaseImpl(private val orderRepo: PreOrderApi) : OrderSubmitter {

    private val availability = MutableLiveData<Boolean>(true)

    override fun setAvailableForOrder(isAvailableForOrder: Boolean) {
        // Setting value directly requires the caller to be on the main thread, unlike the
        // postValue calls elsewhere.
        availability.value = isAvailableForOrder
    }

    override fun isAvailableForOrder(): LiveData<Boolean> = availability

    /**
     * Uses the store id for pickup orders and the user address id for other order types; gives
     * null when there is no address or when reading the menu data throws.
     */
    private fun getScheduledTime(menuData: MerchantMenuData): Long? {
        try {
            if (menuData.orderType == OrderType.PICKUP) {
                return menuData.storeIdLong
            } else {
                val userAddress = menuData.userAddress
                if (userAddress != null) {
                    return userAddress.id
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    private fun formatCurrentDateTime(): String {
        val cal = Calendar.getInstance()
        cal.time = Date()
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.time)
        // Builds the local date and time as yyyy-MM-dd, then "T", then HH:mm, with no seconds or
        // time-zone offset.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.time) + "T" + time
    }

    override fun submitOrder(order: Order2, menuExtraData: MerchantMenuExtraData, menuData: MerchantMenuData) {
        // Only fast pickup overwrites the scheduled time with the current time; otherwise any time
        // already on the order is kept.
        if (menuExtraData.isFastPickup) {
            order.setScheduledDateTime(formatCurrentDateTime())
        }
        order.setFastPickup(menuExtraData.isFastPickup)
        // May pass null, as described for getScheduledTime.
        order.setDeliveryPointId(getScheduledTime(menuData))
    }

    override fun submitOrderResponse(order: Order2): DeferredResult<LiveData<UIState<OrderResponse>>> {
        // Each call makes a new IO scope, so postValue is needed to publish from that background
        // thread.
        return DeferredResult.create(CoroutineScope(Dispatchers.IO)) {
            it.postValue(UIState.mapResponseToUIState { orderRepo.createOrder(order) })
        }
    }

}
