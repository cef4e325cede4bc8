/*
 * Pairs the latest menu and cart states from two LiveData sources and hands them together to one
 * callback. Both LiveData sources must be set before observe(), because they are lateinit and
 * observe() subscribes to both at once. Each new state is stored, and if it is unsuccessful or has
 * no data it is also reported through the error callback. The pairing callback runs only when both
 * slots are filled, and then both are cleared.
 */
package menu

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.cart.model.NewCartResponseModel
import com.it.swip.model.dto.ui_states.UIState
import app.loyalty.MenuFragmentProductsDTO

class MenuDataObserver {
    private lateinit var menuLiveData: LiveData<UIState<List<MenuFragmentProductsDTO>>>
    private lateinit var cartContentLiveData: LiveData<UIState<NewCartResponseModel>>

    private var menuData: UIState<List<MenuFragmentProductsDTO>>? = null
    private var cartData: UIState<NewCartResponseModel>? = null

    private lateinit var lifecycleOwner: LifecycleOwner
    private var callBack: ((UIState<List<MenuFragmentProductsDTO>>, UIState<NewCartResponseModel>) -> Unit)? =
        null

    // Вызывает callBack, только когда получены и меню, и корзина, затем сбрасывает оба значения
    private fun tryCallback() {
        val menu = menuData
        val cart = cartData
        // For example, when the menu arrives nothing happens; when the cart then arrives, the
        // callback gets both and the slots reset, so a later menu-only update waits for a new cart
        // state.
        if (menu != null && cart != null) {
            callBack?.invoke(menu, cart)
            menuData = null
            cartData = null
        }
    }

    private fun observeLiveData(errorCallBack: (Throwable) -> Unit) {
        menuLiveData.observe(
            lifecycleOwner,
            Observer { uiState ->
                menuData = uiState
                // The state is kept even when it is reported as an error, so the pairing callback
                // can still receive a failed state.
                if (!uiState.isSuccessful || uiState.data == null) {
                    errorCallBack(Exception("menuData == null ${menuData == null} is success ${uiState.isSuccessful}"))
                }
                tryCallback()
            }
        )
        cartContentLiveData.observe(
            lifecycleOwner,
            Observer { uiState ->
                cartData = uiState
                if (!uiState.isSuccessful || uiState.data == null) {
                    errorCallBack(Exception("cartData == null ${cartData == null} is success ${uiState.isSuccessful}"))
                }
                tryCallback()
            }
        )
    }

    fun observe(
        lifecycleOwner: LifecycleOwner,
        errorCallBack: (Throwable) -> Unit,
        callBack: (UIState<List<MenuFragmentProductsDTO>>, UIState<NewCartResponseModel>) -> Unit
    ) {
        this.lifecycleOwner = lifecycleOwner
        this@MenuDataObserver.callBack = callBack
        observeLiveData(errorCallBack)
    }

    fun setCartContentLiveData(livedata: LiveData<UIState<NewCartResponseModel>>) {
        this@MenuDataObserver.cartContentLiveData = livedata
    }

    fun setMenuLiveData(livedata: LiveData<UIState<List<MenuFragmentProductsDTO>>>) {
        this.menuLiveData = livedata
    }
}
