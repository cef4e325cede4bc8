package app.cart3

import androidx.lifecycle.LiveData
import pickup.PickupInfo
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState

interface StoreInfoSource {
    /**
     * The result is deferred and wrapped in UIState.
     */
    fun loadStoreInfo(merchantId: String, storeId: String): DeferredResult<LiveData<UIState<PickupInfo>>>
}
