/*
 * Declares building an ExtraCartItem from a cart item, the merchant's menu data and its extra menu
 * data. The result is deferred and observed as UIState through LiveData.
 */
package app.cart3

import androidx.lifecycle.LiveData
import app.cart.model.NewCardItem as CartItem
import app.cart2.ExtraCartItem
import merchantmenu.MerchantMenuData
import merchantmenu.MerchantMenuExtraData
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState

interface CartItemMapper {
    fun buildCartItem(
        cartItem: CartItem,
        menuData: MerchantMenuData,
        menuExtraData: MerchantMenuExtraData
    ): DeferredResult<LiveData<UIState<ExtraCartItem>>>
}
