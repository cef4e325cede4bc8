package app.cart3

import androidx.lifecycle.f0_2
import merchantmenu.MerchantMenuData
import merchantmenu.MerchantMenuExtraData
import app.order.Order3
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import com.it.swip.model.response.OrderResponse

interface OrderSubmitter {
    /**
     * Exposes the response stream, unlike submitOrder, which returns nothing.
     */
    fun submitOrderResponse(order: Order3): DeferredResult<f0_2<UIState<OrderResponse>>>
    /**
     * Needs both the menu extra data and the menu data, and neither may be null.
     */
    fun submitOrder(
        order: Order3,
        menuExtraData: MerchantMenuExtraData,
        menuData: MerchantMenuData
    )

    /**
     * Availability is read as an observable and written through setAvailableForOrder.
     */
    fun isAvailableForOrder(): f0_2<Boolean>
    fun setAvailableForOrder(isAvailableForOrder: Boolean)
}
