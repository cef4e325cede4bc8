package presenters

import android.location.Location
import androidx.lifecycle.LiveData
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import stock.model.StockAddress
interface MerchantsDataSource {
    /**
     * Without a location both coordinates are sent as null.
     */
    fun getNearbyMerchants(
        merchantId: String,
        location: Location?
    ): DeferredResult<LiveData<UIState<List<StockAddress>>>>
}
