/*
 * Fetches a product's full card from the merchant repository on an IO coroutine and wraps it,
 * together with the cart line's id, quantity and the menu currency, as an ExtraCartItem UI state.
 * Every outcome posts exactly one state: data with true on success, null with false on an HTTP
 * failure, and null with false plus the exception when the call throws.
 */
package app.cartmenu

import androidx.lifecycle.LiveData
import app.cart.model.NewCardItem as CartItem
import app.cart2.ExtraCartItem
import app.cart3.CartItemMapper
import com.it.swip.api.pre_order_repo.merchant.IMerchantRepo
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import merchantmenu.MerchantMenuData
import merchantmenu.MerchantMenuExtraData

class ProductInfoUseCaseImpl(val merchantRepo: IMerchantRepo) : CartItemMapper {

    override fun buildCartItem(cartItem: CartItem, menuData: MerchantMenuData, menuExtraData: MerchantMenuExtraData): DeferredResult<LiveData<UIState<ExtraCartItem>>> {
        return DeferredResult.create(CoroutineScope(Dispatchers.IO)) { state ->
            try {
                val response = merchantRepo.getProductCardImpl(menuData.merchantId, menuData.storeId,
                    cartItem.productId.toString(), menuData.orderType)
                val item = response.body()
                // Both conditions are needed: a successful status with an empty body is treated
                // the same as an error code.
                if (response.isSuccessful && item != null) {
                    // Keeps the cart line's own id and quantity so the built item maps back to
                    // that line.
                    state.postValue(UIState(ExtraCartItem(cartItem.id, item,
                        menuExtraData.currency, cartItem.quantity), true))
                } else {
                    LogManager.log("getProduct is not success code ${response.code()}")
                    state.postValue(UIState<ExtraCartItem>(null, false))
                }
            } catch (e: Exception) {
                LogManager.log("getProduct error $e")
                // The exception is kept in the state so observers can tell a thrown error from a
                // failed HTTP response.
                state.postValue(UIState<ExtraCartItem>(null, false, e))
            }
        }
    }

}
