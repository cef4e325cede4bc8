/*
 * Declares the merchant menu and cart of one basket as observable streams. The cart and menu
 * arrive as UIState in LiveData, and the cart also comes as a deferred result. Store name and the
 * pair of constraints and currency are plain LiveData.
 */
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
    val cart: LiveData<UIState<NewCartResponseModel>>
    val cartState: DeferredResult<LiveData<UIState<NewCartResponseModel>>>

    val menu: LiveData<UIState<List<MenuFragmentProductsDTO>>>
    fun findMenuIndex(name: String): Int
    /**
     * This yields a pair in which the constraints may be null.
     */
    val menuWithCart: LiveData<Pair<DeliveryConstraints?, Currency>>
    val storeName: LiveData<String>
    /**
     * The basket id is a plain value, not LiveData, so it is read directly rather than observed.
     */
    val basketId: Long
    /**
     * загружаем меню и действие по его обработке
     */
    suspend fun syncMenuData(
        merchantMenuGeneral: MerchantMenuData,
        updateMenuData: (Currency, DeliveryConstraints?, WorkStateInfo) -> Unit,
        updateLocalOrder: () -> Unit
    )
}
