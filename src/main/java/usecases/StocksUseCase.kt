/*
 * Fetches stock addresses for a merchant, optionally near a location, and exposes the outcome as a
 * UIState inside LiveData, wrapped in a DeferredResult built on an IO coroutine scope.
 */
package usecases

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.ApiClient
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import presenters.MerchantsDataSource
import stock.model.StockAddress
class StocksUseCaseImpl : MerchantsDataSource {

    override fun getNearbyMerchants(
        merchantId: String,
        location: Location?
    ): DeferredResult<LiveData<UIState<List<StockAddress>>>> {

        return DeferredResult.create(CoroutineScope(Dispatchers.IO)) {
                liveData: MutableLiveData<UIState<List<StockAddress>>> ->
            val result = UIState.mapResponseToUIState {
                // Without a location, both coordinates are sent as null.
                ApiClient.preOrderEndpoint.getStocksAddressesGet(merchantId,
                    location?.longitude,
                    location?.latitude)
            }

            // postValue, unlike setValue, can be called off the main thread.
            liveData.postValue(result)
        }
    }
}
