/*
 * Deletes a cart on the server in the background and reports the outcome through LiveData for the
 * UI to observe.
 */
package app.cartmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cart3.BasketRepository
import app.cart4.CartApi
import com.it.swip.model.dto.ui_states.UIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClearCartUseCaseImpl(
    private val cartRepo: CartApi,
) : BasketRepository {

    override fun loadBasket(basketId: Long): LiveData<UIState<Unit>> {
        val responseResult = MutableLiveData<UIState<Unit>>()
        // A basketId of -1 skips the request, so the returned LiveData never receives a value.
        if (basketId != -1L) {
            CoroutineScope(Dispatchers.IO).launch {
                val deleteCartResp = UIState.mapResponseToUIState { cartRepo.deleteCart(basketId) }
                // postValue is needed because this runs on an IO thread. The scope is tied to no
                // lifecycle, so the request finishes even when nothing observes it.
                responseResult.postValue(deleteCartResp)
            }
        }
        return responseResult
    }

}
