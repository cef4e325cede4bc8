package app.cart3

import androidx.lifecycle.LiveData
import app.cart.model.DeliveryConstraints
import app.cart.model.NewCartResponseModel
import app.currency.Currency
import app.loyalty.MenuFragmentProductsDTO
import merchantmenu.MerchantMenuData
import com.it.swip.model.WorkStateInfo
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState

interface MenuCartStore {
    fun getCart(): LiveData<UIState<NewCartResponseModel>>
    fun getCartState(): DeferredResult<LiveData<UIState<NewCartResponseModel>>>

    fun getMenu(): LiveData<UIState<List<MenuFragmentProductsDTO>>>
    fun findMenuIndex(name: String): Int
    /**
     * This yields a pair in which either side may be null.
     */
    fun getMenuWithCart(): LiveData<Pair<DeliveryConstraints?, Currency?>>
    fun getStoreName(): LiveData<String?>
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
