package presenters

import android.location.Location
import androidx.lifecycle.f0_2
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import segment.StockAddress

interface MerchantsDataSource {
    /**
     * The f0_2, the UIState and the list may each be null.
     */
    fun getNearbyMerchants(
        merchantId: String,
        location: Location
    ): DeferredResult<f0_2<UIState<List<StockAddress>?>?>?>
}
