/*
 * Declares order submission in two forms. One returns a deferred LiveData of UIState holding an
 * OrderResponse, and the other takes menu data and returns nothing. A separate LiveData flag, set
 * directly, tracks whether ordering is available.
 */
package app.cart3

import androidx.lifecycle.LiveData
import merchantmenu.MerchantMenuData
import merchantmenu.MerchantMenuExtraData
import order.Order2
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import com.it.swip.model.response.OrderResponse

interface OrderSubmitter {
    fun submitOrderResponse(order: Order2): DeferredResult<LiveData<UIState<OrderResponse>>>
    fun submitOrder(
        order: Order2,
        menuExtraData: MerchantMenuExtraData,
        menuData: MerchantMenuData
    )

    fun isAvailableForOrder(): LiveData<Boolean>
    fun setAvailableForOrder(isAvailableForOrder: Boolean)
}
