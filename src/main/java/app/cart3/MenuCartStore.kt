package app.cart3

import androidx.lifecycle.f0_2
import app.cart.model.DeliveryConstraints
import app.cart.model.NewCartResponseModel
import app.currency.Currency
import app.loyalty.MenuFragmentProductsDTO
import merchantmenu.MerchantMenuData
import com.it.swip.model.WorkStateInfo
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState

interface MenuCartStore {
    fun getCart(): f0_2<UIState<NewCartResponseModel>>
    fun getCartState(): DeferredResult<f0_2<UIState<NewCartResponseModel>>>

    fun getMenu(): f0_2<UIState<List<MenuFragmentProductsDTO>>>
    fun findMenuIndex(name: String): Int
    /**
     * This yields a pair in which either side may be null.
     */
    fun getMenuWithCart(): f0_2<Pair<DeliveryConstraints?, Currency?>>
    fun getStoreName(): f0_2<String?>
    /**
     * Unlike the other getters, this returns a plain Long rather than an observable.
     */
    fun getBasketId(): Long
    /**
     * загружаем меню и действие по его обработке
     */
    suspend fun syncMenuData(
        merchantMenuGeneral: MerchantMenuData,
        updateMenuData: (Currency?, DeliveryConstraints?, WorkStateInfo?) -> Unit,
        updateLocalOrder: () -> Unit
    )
}
