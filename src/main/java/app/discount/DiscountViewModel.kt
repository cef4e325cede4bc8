/*
 * Backs a discount screen with three flows: a delayed store search, long-period banners fetched
 * for a location, and the full store list grouped by category. Category and location LiveData are
 * not created here; bindLiveData must supply them before loadAllAndNavigateToMap, getSortedStores
 * or getNearbyStores can give results, since each reads them through nullable references. Network
 * work enqueues Retrofit calls from viewModelScope, and results are written to LiveData or passed
 * back through callbacks on the main dispatcher. Search results reach the screen through
 * nearbyStoresLiveData and emptyLiveData.
 */
package app.discount

import android.location.Location
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.display.OfferMapper.mapOffers
import app.display.SortUtils.sortStoresByDistance
import app.network.ApiClient
import app.store.MerchantStoreLightModel
import app.store.StoreResponse
import com.it.swip.log.LogManager
import com.it.swip.model.MapStore
import com.it.swip.model.SmartBanner
import com.it.swip.model.StoreCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DiscountViewModel : ViewModel() {

    companion object {
        /**
         * How long startSearch waits before acting on the latest text.
         */
        const val SEARCH_DELAY_MILLISECONDS = 1200L
    }

    /**
     * Only the latest banner and store calls are kept, so cancelRequests can cancel them; each new
     * load replaces the reference.
     */
    private var bannerCall: Call<List<SmartBanner>>? = null
    private var storeCall: Call<List<StoreResponse>>? = null

    /**
     * Null until bindLiveData supplies it; while null, loaded categories are dropped and both
     * store-list getters return empty lists.
     */
    private var categoriesLiveData: MutableLiveData<List<StoreCategory>>? = null

    private var locationLiveData: MutableLiveData<Location>? = null

    /**
     * Only ever appended to by setupCategories, so calling it twice adds each name again.
     */
    val categoryNames = mutableListOf<String>()

    /**
     * Last location accepted by observeLocation; search sends null coordinates until one arrives.
     */
    private var location: Location? = null

    private var state: ScreenState = ScreenState.NONE
    /**
     * Written by setState but never read here.
     */
    private var previousState: ScreenState = ScreenState.NONE

    private val nearbyStoresLiveData = MutableLiveData<List<MerchantStoreLightModel>>()
    private val emptyLiveData = MutableLiveData<Boolean>()

    /**
     * Last query actually sent; compared with searchText so the same text is not requested twice
     * in a row.
     */
    private var appliedQuery: String = ""
    private var searchText: String = ""

    /**
     * Runs after the search delay. Blank text only raises the empty flag and leaves earlier
     * results in place; unchanged text re-derives the flag from the current results.
     */
    private fun updateSearchData() {
        try {
            if (searchText.isBlank()) {
                emptyLiveData.value = true
            } else {
                // Only request again when the query differs from the last one sent
                if (searchText != appliedQuery) {
                    appliedQuery = searchText
                    viewModelScope.launch(Dispatchers.IO) {
                        ApiClient.endpoint
                            .searchStoresListGet(
                                location?.latitude,
                                location?.longitude,
                                searchText
                            )
                            .enqueue(object : Callback<List<MerchantStoreLightModel>> {
                                override fun onFailure(
                                    callWeekend: Call<List<MerchantStoreLightModel>>,
                                    throwable: Throwable,
                                ) {
                                    "onFailure error $throwable"
                                        .run(LogManager::log)
                                    // Clearing the sent query lets a retry of the same text send a
                                    // new request instead of taking the unchanged branch.
                                    appliedQuery = ""
                                    nearbyStoresLiveData.value = emptyList()
                                    emptyLiveData.value = true
                                }

                                override fun onResponse(
                                    callWeekend: Call<List<MerchantStoreLightModel>>,
                                    responseWeekend: Response<List<MerchantStoreLightModel>>,
                                ) {
                                    val response = responseWeekend.body()
                                    // Retrofit gives a null body for unsuccessful responses, so
                                    // HTTP errors are shown the same as an empty result.
                                    if (response.isNullOrEmpty()) {
                                        nearbyStoresLiveData.value = listOf()
                                        emptyLiveData.value = true
                                    } else {
                                        nearbyStoresLiveData.value = response
                                        emptyLiveData.value = false
                                    }
                                }
                            })
                    }
                } else {
                    // Same query as last time: no request, just reflect whether the stored results
                    // are empty.
                    emptyLiveData.value = getNearbyStoresLiveData().value.isNullOrEmpty()
                }
            }
        } catch (error: Exception) {
            "updateSearchDataList error $error".run(LogManager::log)
            // On an exception, results are cleared and the empty flag is set.
            nearbyStoresLiveData.value = emptyList()
            emptyLiveData.value = true
        }
    }

    /**
     * onSuccess runs on the main dispatcher only for a successful, non-empty list; errors,
     * failures and empty lists are ignored, so the caller keeps whatever banners it already shows.
     */
    private fun loadLongPeriodBanners(
        location: Location,
        onSuccess: (List<SmartBanner>) -> Unit,
    ) {
        viewModelScope.launch {
            bannerCall = ApiClient.endpoint
                .getSmartBannersLongPeriodList(location.latitude, location.longitude)

            bannerCall?.enqueue(object : Callback<List<SmartBanner>> {
                override fun onResponse(
                    callWeekend: Call<List<SmartBanner>>,
                    responseWeekend: Response<List<SmartBanner>>,
                ) {
                    if (responseWeekend.isSuccessful) {
                        val response = responseWeekend.body()
                        if (!response.isNullOrEmpty()) {
                            viewModelScope.launch(Dispatchers.Main) {
                                onSuccess(response)
                            }
                        }
                    }
                }

                override fun onFailure(callWeekend: Call<List<SmartBanner>>, throwable: Throwable) {
                }

            })
        }
    }

    /**
     * onStart runs at once; onEnd(endValue) runs after any response, successful or not, and after
     * any failure except cancellation. A successful body is mapped into the bound categories
     * LiveData.
     */
    fun loadAllAndNavigateToMap(
        endValue: Boolean = true,
        onStart: () -> Unit,
        onEnd: (Boolean) -> Unit,
    ) {
        onStart()
        viewModelScope.launch {
            storeCall = ApiClient.endpoint.store()
            storeCall?.enqueue(object : Callback<List<StoreResponse>> {
                override fun onFailure(call: Call<List<StoreResponse>>, t: Throwable) {
                    // A call stopped by cancelRequests reports no end, so the caller's onEnd is
                    // skipped.
                    if (call.isCanceled) {
                        return
                    }
                    viewModelScope.launch(Dispatchers.Main) {
                        onEnd(endValue)
                    }
                }

                override fun onResponse(
                    call: Call<List<StoreResponse>>,
                    response: Response<List<StoreResponse>>
                ) {
                    if (response.isSuccessful) {
                        categoriesLiveData?.value = mapOffers(response.body())
                    }
                    viewModelScope.launch(Dispatchers.Main) {
                        onEnd(endValue)
                    }
                }
            })
        }
    }

    fun observeLocation(
        location: Location,
        viewLifecycleOwner: LifecycleOwner,
        prepareNearest: (Location) -> Unit,
        onSuccess: (List<SmartBanner>) -> Unit,
    ) {
        // A location equal to the stored one does nothing, which avoids reloading nearest stores
        // and banners for a repeated fix.
        if (location != this.location) {
            this.location = location
            // Removes the owner's observers of the bound location LiveData once a new location has
            // been taken.
            getLocationLiveData()?.removeObservers(viewLifecycleOwner)
            prepareNearest(location)

            loadLongPeriodBanners(location, onSuccess)
        }
    }

    fun bindLiveData(
        categoriesLiveData: MutableLiveData<List<StoreCategory>>?,
        locationLiveData: MutableLiveData<Location>?,
    ) {
        this.locationLiveData = locationLiveData
        this.categoriesLiveData = categoriesLiveData
    }

    /**
     * A null category, a null store list and an empty store list all count as empty.
     */
    private fun isEmptyCategory(storeCategory: StoreCategory?): Boolean =
        storeCategory == null || storeCategory.stores == null || storeCategory.stores!!.isEmpty()

    fun getLocationLiveData(): MutableLiveData<Location>? {
        return locationLiveData
    }

    fun getCategoriesData(): LiveData<List<StoreCategory>>? {
        return categoriesLiveData
    }

    /**
     * Adds names in input order, skipping categories with no stores.
     */
    fun setupCategories(category: List<StoreCategory>) {
        viewModelScope.launch {
            for (item in category) {
                if (!isEmptyCategory(item)) {
                    categoryNames.add(item.categoryName)
                }
            }
        }
    }


    /**
     * Each call starts its own delayed coroutine and earlier ones are not cancelled, but all read
     * searchText when they wake. Typing "ab" then "abc" within 1.2 seconds: both wake with "abc";
     * the first sends it, the second finds it equal to the sent query and only refreshes the empty
     * flag.
     */
    fun startSearch(text: String) {
        viewModelScope.launch(Dispatchers.Main) {
            searchText = text
            delay(SEARCH_DELAY_MILLISECONDS)
            updateSearchData()
        }
    }

    fun getEmptyLiveData(): LiveData<Boolean> = emptyLiveData

    fun getNearbyStoresLiveData(): LiveData<List<MerchantStoreLightModel>> = nearbyStoresLiveData

    /**
     * Search requests are not tracked here, so they are not cancelled.
     */
    fun cancelRequests() {
        bannerCall?.cancel()
        storeCall?.cancel()
    }

    fun setState(newState: ScreenState) {
        this.previousState = this.state
        this.state = newState
    }

    fun getState(): ScreenState {
        return state
    }

    /**
     * Flattens stores in category order; they are sorted by distance only when the bound location
     * has a value, otherwise returned in that order.
     */
    fun getSortedStores(): List<MapStore> {
        val stores = mutableListOf<MapStore>()
        if (categoriesLiveData?.value == null) {
            return emptyList()
        }

        val categories = categoriesLiveData?.value ?: emptyList()
        for (category in categories) {
            category.stores?.let { stores.addAll(it) }
        }

        val currentLocation = locationLiveData?.value
        if (currentLocation != null) {
            sortStoresByDistance(stores, currentLocation)
        }

        return stores
    }

    /**
     * Same flattening as getSortedStores, but without a known location it returns an empty list
     * rather than unsorted stores.
     */
    fun getNearbyStores(): List<MapStore> {
        val currentLocation = locationLiveData?.value
            ?: return ArrayList()

        if (categoriesLiveData?.value == null) {
            return ArrayList()
        }

        val stores = mutableListOf<MapStore>()
        val categories = categoriesLiveData?.value ?: emptyList()

        for (category in categories) {
            category.stores?.let { stores.addAll(it) }
        }

        sortStoresByDistance(stores, currentLocation)

        return stores
    }

    enum class ScreenState { CONTENT, NO_CONTENT_ERROR, SEARCH_BAR, NONE }
}
