/*
 * Loads a store's pickup settings from the merchant repository on an IO coroutine and delivers the
 * wrapped outcome as a deferred LiveData UI state.
 */
package app.cartmenu

import androidx.lifecycle.LiveData
import app.cart3.StoreInfoSource
import com.it.swip.api.pre_order_repo.merchant.IMerchantRepo
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import pickup.PickupInfo

class PickupInfoUseCaseImpl(val merchantRepo: IMerchantRepo) : StoreInfoSource {

    override fun loadStoreInfo(merchantId: String, storeId: String): DeferredResult<LiveData<UIState<PickupInfo>>> {
        // A fresh scope is created per call, and postValue publishes the result from the IO
        // thread.
        return DeferredResult.create(CoroutineScope(Dispatchers.IO)) {
            it.postValue(UIState.mapResponseToUIState {
                merchantRepo.getPickupSettings(merchantId, storeId)
            })
        }
    }

}
