/*
 * Backs the merchant and address screens for one order type. It loads the store list once into an
 * in-memory cache, filters that cache by name for searches, and publishes the results through
 * LiveData. Address calls (list, add, edit, delete, search and delivery check) go to the user
 * repository, and each either returns a fresh LiveData or writes to a shared one. getUserAddresses
 * records the loaded list and a selected address; addUserAddress appends to that list, and the
 * paging source factory reads the selection when it builds a page source. Coroutines run in
 * viewModelScope, so results are set on the main thread.
 */
package app.merchant.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.config.ApiConfig
import app.hints.AddressAvailableModel
import app.hints.AddressHint
import app.hints.HintContainer
import app.hints.UserAddress
import app.order2.MerchantsStoresModel as MerchantStore
import app.pickup.model.StorePickupInfoModel
import user.UserRepo
import com.it.swip.api.pre_order_repo.merchant.IMerchantRepo
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import delivery.DeliveryRestrictions
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import order.OrderType
import location.BaseViewModelWithLocation
import app.analytics.Analytics
import preorder.merchant.MerchantPreOrderStoresPagingSource

/**
 * orderType fixes which stores are fetched and which pager sources are built; the location
 * LiveData goes to the base class, which supplies userLocation and requireUserLocation.
 */
class DeliveryMerchantsViewModel(
    private val mMerchantRepo: IMerchantRepo,
    private val mUserRepo: UserRepo,
    private val debugRepo: ApiConfig,
    private val orderType: OrderType,
    userLocationLiveData: LiveData<Location>?,
) : BaseViewModelWithLocation(userLocationLiveData) {
    /**
     * Feeds pagingData through switchMap, so each new value builds a fresh Pager for that query.
     */
    private var searchQuery: MutableLiveData<String> = MutableLiveData()
    val addressAvailability = MutableLiveData<Boolean>()
    private val availabilityData = MutableLiveData<AddressAvailableModel>()
    val availabilityStatus: LiveData<AddressAvailableModel>
        get() = availabilityData
    /**
     * Set from the deliveryZone of the last successful availability check, or empty when the
     * response lacks it.
     */
    var merchantIdAtAddress: String = ""
        private set
    private val merchantsData = MutableLiveData<List<MerchantStore>>()
    val merchantsLiveData: LiveData<List<MerchantStore>>
        get() = merchantsData

    // Holds the current search results
    private val allMerchants = arrayListOf<MerchantStore>()

    // Holds every store loaded from the repository
    private val filteredMerchants = arrayListOf<MerchantStore>()
    /**
     * First non-null entry of the last non-empty address list; the paging source factory reads it
     * each time it creates a source.
     */
    private var selectedUserAddress: UserAddress? = null
    var addressesList: List<UserAddress>? = null
        private set

    /**
     * Returns the first non-null element, e.g. [null, A, B] gives A; an empty or all-null list
     * gives null.
     */
    private fun firstNonNullAddress(addr: List<UserAddress?>): UserAddress? {
        for (col in addr) {
            if (col != null) return col
        }
        return null
    }

    fun isDeliveryOrder(): Boolean {
        return orderType == OrderType.DELIVERY
    }

    fun isPickupOrder(): Boolean {
        return orderType == OrderType.PICKUP
    }

    /**
     * Each call makes a new LiveData that stays empty until the request finishes, then holds the
     * mapped success or error state.
     */
    fun getDeliveryRestrictions(
        merchantId: String,
        storeId: String
    ): LiveData<UIState<DeliveryRestrictions>> {
        val data = MutableLiveData<UIState<DeliveryRestrictions>>()
        viewModelScope.launch {
            val response = UIState.mapResponseToUIState {
                mMerchantRepo.getDeliveryRestrictions(merchantId, storeId)
            }
            data.value = response
        }
        return data
    }

    /**
     * Loads the stores for orderType and caches them in filteredMerchants, the base list that
     * every search filters.
     */
    fun getMerchantStores() {
        viewModelScope.launch {
            try {
                val response = mMerchantRepo.getMerchantStores(orderType)
                if (response.isSuccessful) {
                    // A null body or null items leaves the cache and the published list as they
                    // were; errors and failed responses are only logged.
                    val result = response.body()?.items
                    Analytics.tag("devlog").d("DeliveryMerchantsViewModel getMerchantStores isSuccessful result $result")
                    if (result != null) {
                        if (filteredMerchants.isNotEmpty()) filteredMerchants.clear()
                        filteredMerchants.addAll(result.toList())
                        val deepOrderList = result.toList()
                        merchantsData.value = deepOrderList
                    }
                } else {
                    Analytics.tag("devlog").d("DeliveryMerchantsViewModel getMerchantStores isSuccessful code ${response.code()} message ${response.message()}")
                }
            } catch (e: Exception) {
                Analytics.tag("devlog").d("DeliveryMerchantsViewModel getMerchantStores error $e")
            }
        }
    }

    /**
     * Uses the base class location, so longitude and latitude go out as null while no fix is
     * known.
     */
    fun getStoreAddressesDeliveryMerchant(merchantId: String): DeferredResult<LiveData<UIState<List<StorePickupInfoModel>>>> {
        return DeferredResult.create(viewModelScope) { response ->
            val result = UIState.mapResponseToUIState {
                mMerchantRepo.getStorePickupInfos(
                    merchantId,
                    userLocation?.longitude,
                    userLocation?.latitude
                )
            }
            response.value = result
        }
    }

    fun getUserAddresses(merchantId: String): DeferredResult<LiveData<UIState<List<UserAddress>>>> {
        return DeferredResult.create(viewModelScope) { response ->
            val uiState = UIState.mapResponseToUIState {
                mUserRepo.getUserAddresses(
                    merchantId
                )
            }
            // An empty or failed result leaves the previous addressesList and selection in place,
            // though the state is still published.
            if (uiState.isSuccessful && !uiState.data.isNullOrEmpty()) {
                addressesList = uiState.data!!
                selectedUserAddress = firstNonNullAddress(uiState.data!!)
            }
            response.value = uiState
        }
    }

    /**
     * Publishes one AddressAvailableModel per call to the shared availabilityData; position and
     * userAddress are carried through unchanged into that model.
     */
    fun isAddressAvailable(
        addressId: Long,
        merchantId: String?,
        storeId: String?,
        position: Int,
        userAddress: UserAddress?
    ) {
        viewModelScope.launch {
            try {
                val response = mUserRepo.checkDeliveryAvailability(
                    addressId = addressId,
                    merchantId = merchantId,
                    storeId = storeId
                )
                if (response.isSuccessful) {
                    // A missing body or a missing isDeliveryAvailable throws here and so falls
                    // into the catch branch, which publishes the same unavailable result as a
                    // failed response.
                    val body = response.body() ?: throw Exception("error isDeliveryAvailable == null")
                    val result = body.isDeliveryAvailable
                        ?: throw Exception("error isDeliveryAvailable == null")
                    merchantIdAtAddress = body.deliveryZone ?: ""
                    availabilityData.value = AddressAvailableModel(
                        result,
                        addressId,
                        body.merchantId ?: merchantId,
                        body.storeId ?: storeId,
                        position,
                        userAddress
                    )
                } else {
                    LogManager.logMsgToRemoteDebug("getAddressAvailableStatusUserRepo response is not Successful ${response.code()}")
                    // A non-successful code counts as unavailable, and this model gets an extra
                    // trailing true that the success path leaves out.
                    availabilityData.value = AddressAvailableModel(
                        isAvailable = false,
                        addressId,
                        merchantId,
                        storeId,
                        position,
                        userAddress,
                        true
                    )
                }
            } catch (e: Exception) {
                LogManager.logMsgToRemoteDebug("getAddressAvailableStatusUserRepo response error $e")
                availabilityData.value = AddressAvailableModel(
                    isAvailable = false,
                    addressId,
                    merchantId,
                    storeId,
                    position,
                    userAddress,
                    true
                )
                LogManager.logMsgToRemoteDebug("isAddressAvailable error $e")
            }
        }
    }

    private var searchJob: Job? = null

    /**
     * Cancelling the previous job means only the last query typed within 300 ms reaches the list.
     */
    fun searchMerchants(query: String?) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                // A null or empty query restores the full cached list at once, with no delay.
                if (query.isNullOrEmpty()) {
                    merchantsData.value = filteredMerchants.toList()
                    return@launch
                }
                // Debounce fast typing before filtering
                delay(300)
                allMerchants.clear()
                // Matching is a case-insensitive substring test on name, so "piz" matches "Pizza
                // Place"; stores with a null name never match.
                filteredMerchants.forEach { item ->
                    if (item.name?.contains(query, true) == true) {
                        allMerchants.add(item)
                    }
                }
                // Publishes a copy, so later clears of allMerchants do not change the list that
                // observers hold.
                merchantsData.value = allMerchants.toList()
            } catch (e: Exception) {
                LogManager.logMsgToRemoteDebug("searchMerchants query $query error $e")
            }
        }
    }

    fun clearDebugLog() {
        debugRepo.enableDebugMode()
    }


    fun addUserAddress(merchantId: String, address: UserAddress): LiveData<UIState<AddressHint>> {
        val data = MutableLiveData<UIState<AddressHint>>()
        viewModelScope.launch {
            val result = UIState.mapResponseToUIState {
                // merchantId is written onto the passed address object itself before it is sent,
                // so the caller's instance is changed.
                address.merchantId = merchantId
                mUserRepo.addUserAddress(address)
            }
            // An address added in the sheet is listed as those getUserAddresses loaded.
            val added = result.data?.customerAddress
            // Builds a new list rather than mutating the old one; a null addressesList starts from
            // empty.
            if (result.isSuccessful && added != null) addressesList = addressesList.orEmpty() + added
            data.value = result
        }
        return data
    }

    fun deleteUserAddress(addressId: Long): LiveData<UIState<Unit>> {
        val data = MutableLiveData<UIState<Unit>>()
        viewModelScope.launch {
            val result = UIState.mapResponseToUIState {
                mUserRepo.deleteUserAddress(addressId)
            }
            data.value = result
        }
        return data
    }

    fun editUserAddress(merchantId: String, address: UserAddress): LiveData<UIState<AddressHint>> {
        val data = MutableLiveData<UIState<AddressHint>>()
        viewModelScope.launch {
            val result = UIState.mapResponseToUIState {
                // An address with no id is sent with 0.
                val addressId = address.id ?: 0L
                mUserRepo.editUserAddress(merchantId, addressId, address)
            }
            data.value = result
        }
        return data
    }

    /**
     * merchantId may be null and is passed on as is to the search.
     */
    fun fetchAddressesBySearchString(merchantId: String?, searchStr: String)
            : DeferredResult<LiveData<UIState<HintContainer>>> {
        return DeferredResult.create(viewModelScope) { response ->
            val result = UIState.mapResponseToUIState {
                mUserRepo.searchAddresses(merchantId, searchStr)
            }
            response.value = result
        }
    }

    /**
     * switchMap drops the previous query's pager on each new query, and cachedIn keeps loaded
     * pages alive in viewModelScope so a new observer does not restart loading.
     */
    private val pagingData: LiveData<PagingData<MerchantStore>> = searchQuery.switchMap { query ->
        createPagingData(query)
    }.cachedIn(viewModelScope)


    /**
     * Placeholders are on and prefetch equals page size, so the next 20-item page is requested
     * once the user is within 20 items of the loaded end.
     */
    private fun createPagingData(searchQuery: String?): LiveData<PagingData<MerchantStore>> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 20,
                enablePlaceholders = true,
            ),
            pagingSourceFactory = {
                MerchantPreOrderStoresPagingSource(
                    merchantRepo = mMerchantRepo,
                    orderType = orderType,
                    userAddressID = selectedUserAddress?.id,
                    userLocation = requireUserLocation(),
                    stringQuery = searchQuery
                )
            }).liveData
    }

    /**
     * postValue lets this be called off the main thread; the empty string still passes through
     * switchMap and builds a new pager with an empty query.
     */
    fun clearSearchQuery() {
        searchQuery.postValue("")
    }

    companion object
}
