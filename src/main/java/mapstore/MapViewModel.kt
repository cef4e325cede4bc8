/*
 * Drives a store map screen from one of two data sources, chosen by newStore. The older flow
 * fetches every store through a Retrofit callback, flattens categories into MapStore items and
 * posts markers plus a center. The newer flow fetches one merchant's pickup locations with a
 * suspend call, then derives markers and a camera start point. Both flows publish through private
 * MutableLiveData shown as read-only LiveData, written with postValue so background threads can
 * update them. setStoreArgs has to run before startGetData, because it sets the flag, ids and
 * parent that choose the flow and the center.
 */
package mapstore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.base.BaseActivity
import app.display.OfferMapper
import app.display.PaymentFlagHolder
import app.map.MapPresenter
import app.map.overlay.MapOverlayController
import app.map.overlay.StoreSelectionListener
import app.map2.HuaweiMapView
import app.inject2.AppInfo
import app.marker.MarkerData
import app.marker.MarkerModel
import app.marker.StoreLocation
import app.marker.toMarkerModel
import app.marker.toMarkerModelFromMerchant
import app.network.ApiClient
import app.store.StoreResponse
import com.google.android.gms.maps.model.LatLng
import com.it.swip.App
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.MapStore
import com.it.swip.model.StoreCategory
import com.it.swip.ui.activity.merchant_activity.MerchantActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import location2.LocationController
import merchant.pickup.MerchantPickupLocations
import merchant.pickup.PickupLocation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MapViewModel : ViewModel() {
    /**
     * Old data
     */
    private var stores: List<MapStore>? = null
    /**
     * Read-through alias of stores, so lookups and marker building always see whatever
     * initMerchantStoreCategories assigned last.
     */
    private val stores2: List<MapStore>? get() = stores

    /**
     * New data
     */
    var merchantMap: MerchantPickupLocations? = null
        private set
    val merchantLiveData: LiveData<MerchantPickupLocations> get() = merchantLiveDataMutable
    val markersLiveData: LiveData<MarkerData> get() = markersLiveDataMutable
    val centerLiveData: LiveData<StoreLocation> get() = centerLiveDataMutable
    /**
     * Unlike the other holders, this one is writable from outside; the view model only reads its
     * value to rank locations and to send coordinates with the pickup request.
     */
    val userLocationLiveData: MutableLiveData<Location> get() = userLocationLiveDataMutable
    var selectedStore: MapStore? = null
    var selectedStoreMap: PickupLocation? = null
    /**
     * Follows the same newStore switch as the rest of the class, and is null when the matching
     * selection is unset.
     */
    val selectedPosition: LatLng?
        get() = if (newStore) selectedStoreMap?.position
        else selectedStore?.position
    var mapFragment: MapOverlayController? = null
        private set

    var loaded = false
    var newStore = false
        private set
    private var storeId = ""
    private var merchantId = ""

    private val markersLiveDataMutable: MutableLiveData<MarkerData> = MutableLiveData()
    private val merchantLiveDataMutable: MutableLiveData<MerchantPickupLocations> = MutableLiveData()
    private val centerLiveDataMutable: MutableLiveData<StoreLocation> = MutableLiveData()
    private val userLocationLiveDataMutable: MutableLiveData<Location> = MutableLiveData()

    var startAnimate = true
    var parent = ""
        private set
    /**
     * Starts true so that the first new-flow startGetData sends a request instead of replaying
     * cached markers.
     */
    var pickupNotStarted = true
        private set

    /**
     * Обчислює центр карти за списком локацій.
     *
     * Логіка:
     *  - Якщо список порожній → null
     *  - Якщо лише один або всі customerPaymentCount == 0 → позиція першої локації
     *  - Інакше → позиція локації з найбільшим customerPaymentCount [findTopLocation]
     *
     * @return [StoreLocation] або null у разі помилки/порожнього списку
     */
    @Suppress("SENSELESS_COMPARISON")
    private fun resolveCenter(locations: List<PickupLocation>): StoreLocation? {
        // Example: counts [0, null, 0] count as all zero, so the first location's position is
        // used; counts [2, 5, 5] go to findTopLocation, which keeps the earlier 5. Any exception
        // from either branch becomes null.
        return try {
            if (locations.isEmpty()) return null
            // A single location skips ranking, and allPriorityZero treats null counts as zero.
            if (locations.size == 1 || allPriorityZero(locations)) {
                if (locations[0].latitude != null && locations[0].longitude != null) {
                    return StoreLocation(
                        locations[0].latitude ?: 0.0,
                        locations[0].longitude ?: 0.0
                    )
                }
            } else {
                return try {
                    val location = findTopLocation(locations)
                    if (location != null) {
                        StoreLocation(
                            location.latitude ?: 0.0, location.longitude ?: 0.0
                        )
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            }
            // Reached only when the first location has a null latitude or longitude in the single
            // or all-zero branch.
            null
        } catch (_: Exception) {
            return null
        }
    }

    /**
     * Old data
     */
    private fun getStoreList(
        onResponseUnsuccessful: (Response<List<StoreResponse>>) -> Unit,
        onFailureResponse: (call: Call<List<StoreResponse>>, t: Throwable) -> Unit
    ) {
        viewModelScope.launch {
            // If store() yields null, the safe call skips enqueue, so neither callback runs and no
            // markers or center are posted.
            ApiClient.endpoint.store()?.enqueue(object :
                Callback<List<StoreResponse>> {
                override fun onFailure(call: Call<List<StoreResponse>>, t: Throwable) {
                    // The payment flag is posted true on failure and on any response, before the
                    // outcome is handled.
                    PaymentFlagHolder.flag.postValue(true)
                    LogManager.saveLog("getStoreList onFailure error $t")
                    // The failure is handed to the caller on the Main dispatcher so the UI can
                    // react to it.
                    viewModelScope.launch(Dispatchers.Main) {
                        onFailureResponse(call, t)
                    }
                }

                override fun onResponse(
                    call: Call<List<StoreResponse>>,
                    response: Response<List<StoreResponse>>
                ) {
                    PaymentFlagHolder.flag.postValue(true)
                    if (response.isSuccessful) {
                        val body = response.body()
                        // A successful response with a null body posts nothing and calls neither
                        // caller callback.
                        if (body != null) {
                            // Stores with a zero coordinate are removed in place, the result is
                            // grouped by OfferMapper, and the categories feed onUpdateMapUI.
                            val filerStoreJob = OfferMapper.mapOffers(filterValidStores(body))
                            onUpdateMapUI(filerStoreJob)
                        }
                    } else {
                        LogManager.saveLog("getStoreList is not Successful code " + response.code())
                        onResponseUnsuccessful(response)
                    }

                }

            })
        }
    }

    /**
     * Old data
     */
    private fun onUpdateMapUI(
        filerStoreJob: List<StoreCategory>
    ) {
        // stores must be replaced first, because the markers below are built from stores2.
        initMerchantStoreCategories(filerStoreJob)
        val markers: List<MarkerModel> =
            if (stores2 != null && !stores2.isNullOrEmpty()) {
                stores2!!.map { item ->
                    item.toMarkerModel()
                }
            } else {
                emptyList()
            }
        // The old flow posts markers with a null location, so it gives no camera start point; the
        // center is posted separately below.
        markersLiveDataMutable.postValue(MarkerData(markers, null))
        val location =
            markers.firstOrNull { markerData -> markerData.storeId == storeId && markerData.merchantId == merchantId }
        if (location != null) {
            val latitude = location.latitude
            val longitude = location.longitude
            if (latitude != null && longitude != null) {
                centerLiveDataMutable.postValue(
                    StoreLocation(latitude, longitude)
                )
            } else {
                centerLiveDataMutable.postValue(
                    StoreLocation(
                        LocationController.getLastLocationOrDefault().latitude,
                        LocationController.getLastLocationOrDefault().longitude
                    )
                )
            }
        } else {
            centerLiveDataMutable.postValue(
                StoreLocation(
                    LocationController.getLastLocationOrDefault().latitude,
                    LocationController.getLastLocationOrDefault().longitude
                )
            )
        }
    }

    /**
     * Old data
     */
    private fun initMerchantStoreCategories(filerStoreJob: List<StoreCategory>) {
        try {
            // Concatenates stores in category order. On an exception, stores keeps its previous
            // value and the error is only logged.
            val mutableList = mutableListOf<MapStore>()
            for (item in filerStoreJob) {
                mutableList.addAll(item.stores)
            }
            this.stores = mutableList
        } catch (e: Exception) {
            LogManager.saveLog("initMerchantStoreCategories error $e")
        }
    }

    /**
     * Returns true if no [locations] has a customerPaymentCount other than null or 0
     */
    fun allPriorityZero(locations: List<PickupLocation>) =
        locations.all { it.customerPaymentCount == null || it.customerPaymentCount == 0 }

    /**
     * Returns true if the device's GPS (location) provider is enabled.
     */
    fun isGpsEnabled(context: Context = App.appContext): Boolean {
        // getSystemService is cast straight to LocationManager, so a context without that service
        // throws here.
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * New data
     */
    private suspend fun convertToMarkerData(sourceList: MerchantPickupLocations): MarkerData {
        // The two async blocks run concurrently on IO inside viewModelScope and are both awaited.
        // A null locations list gives an empty marker list and a null start point.
        val markers = viewModelScope.async(Dispatchers.IO) {
            sourceList.locations?.map { item ->
                item.toMarkerModelFromMerchant(
                    sourceList.merchantId,
                    sourceList.name
                )
            } ?: emptyList()
        }
        val startAnimate = viewModelScope.async(Dispatchers.IO) {
            getStartAnimateLocation(sourceList.locations)
        }
        return MarkerData(markers.await(), startAnimate.await())
    }

    /**
     * Знаходить локацію з найбільшим значенням [customerPaymentCount].
     *
     * Використовується для визначення "топової" або найбільш відвідуваної локації
     * серед переданих локацій.
     *
     * @param locations список локацій для аналізу
     * @return локація з максимальним customerPaymentCount або null, якщо список порожній
     */
    fun findTopLocation(locations: List<PickupLocation>): PickupLocation? {
        // The strict comparison keeps the first of equal counts, and a null count counts as 0.
        // Example: [3, null, 7, 7] returns the location at index 2.
        if (locations.isEmpty()) return null
        var topLocation = locations[0]
        for (location in locations) {
            if ((location.customerPaymentCount ?: 0) > (topLocation.customerPaymentCount ?: 0)) {
                topLocation = location
            }
        }
        return topLocation
    }

    /**
     * Визначає початкову точку анімації камери на карті.
     * @param locations список [PickupLocation], серед яких виконується пошук
     * @return [StoreLocation] із найближчою або обчисленою локацією, або null
     */
    fun getStartAnimateLocation(locations: List<PickupLocation?>?): StoreLocation? {
        // There are three cases. GPS is on with a known user location gives the nearest point. GPS
        // off gives resolveCenter over the non-null entries. GPS on with no user location yet
        // gives null. Exceptions are logged and give null.
        if (locations.isNullOrEmpty()) return null
        try {
            val userLocation = userLocationLiveData.value
            return if (isGpsEnabled() && userLocation != null) {
                findNearestLocation(locations, userLocation)
            } else if (!isGpsEnabled()) {
                resolveCenter(locations.filterNotNull())
            } else {
                null
            }
        } catch (e: Exception) {
            LogManager.saveLog("getStartAnimateLocation error $e locations $locations")
            return null
        }
    }


    /** Встановлює аргументи для пошуку магазину. */
    fun setStoreArgs(storeId: String, merchantId: String, parent: String, isNew: Boolean) {
        // These feed startGetData's flow choice, onUpdateMapUI's center match,
        // getMerchantPickupLocation's default merchantId and the lookups by newStore.
        this.storeId = storeId
        this.merchantId = merchantId
        this.parent = parent
        this.newStore = isNew
    }

    /** Ініціалізує відповідний провайдер карти (Google / Huawei). */
    fun initMap(
        activity: BaseActivity,
        mapHandler: StoreSelectionListener,
        getMarkers: () -> Unit
    ) {
        try {
            // Availability of Google services decides between MapPresenter and HuaweiMapView.
            // Either one is initialized into R.id.map_container with the caller's selection
            // listener and marker loader. A throw is only logged, and mapFragment keeps whatever
            // was assigned before it.
            mapFragment = if (AppInfo.isGoogleServicesAvailable(activity)) {
                MapPresenter()
            } else {
                HuaweiMapView()
            }
            mapFragment?.initialize(
                containerMapId = R.id.map_container,
                activity = activity,
                mapHandler = mapHandler,
                getMarkers = getMarkers
            )
        } catch (e: Exception) {
            LogManager.saveLog("initMap error $e")
        }
    }

    /** Знаходить найближчу локацію до [userLocation] серед списку [PickupLocation]. */
    fun findNearestLocation(locations: List<PickupLocation?>, userLocation: Location): StoreLocation? {
        // Null entries are dropped, and null coordinates become 0.0 in toLocations. The distances
        // are Location.distanceTo values in meters, and the strict comparison keeps the earliest
        // of equal distances.
        val points = toLocations(locations.filterNotNull())
        if (points.isEmpty()) return null

        var nearest = points[0]
        var minDistance = nearest.distanceTo(userLocation)

        for (loc in points) {
            val distance = loc.distanceTo(userLocation)
            if (minDistance > distance) {
                nearest = loc
                minDistance = distance
            }
        }
        return StoreLocation(nearest.latitude, nearest.longitude)
    }

    fun clear() {
        // Drops cached data and the selection, and clears overlays before the reference is
        // released. LiveData values, ids, newStore and pickupNotStarted are left as they are, so a
        // later new-flow startGetData replays the last posted markers.
        stores = null
        merchantMap = null
        selectedStore = null
        selectedStoreMap = null
        mapFragment?.clearOverlays()
        mapFragment = null
    }

    private fun filterValidStores(merchantStoreList: List<StoreResponse>): List<StoreResponse> {
        // Mutates each merchant's store list in place and returns the same list. A store is
        // dropped if either coordinate is exactly 0.0; for example, (0.0, 30.5) is removed.
        merchantStoreList.forEach {
            it.merchants?.forEach { merchant ->
                if (merchant.stores != null) {
                    merchant.stores = merchant.stores
                        ?.filterNot { store ->
                            store.latitude == 0.0 || store.longitude == 0.0
                        }
                }
            }
        }
        return merchantStoreList
    }

    fun openMerchantActivity(activity: Activity) {
        val intent = Intent(activity, MerchantActivity::class.java)
        // The extras come from the old or the new selection according to newStore; when the
        // selection or its id is unset, the extra is put as null.
        if (!newStore) {
            intent.putExtra("id", selectedStore?.merchant?.id)
            intent.putExtra("storeId", selectedStore?.store?.id)
        } else {
            intent.putExtra("id", merchantMap?.merchantId)
            intent.putExtra("storeId", selectedStoreMap?.storeId)
        }
        activity.startActivity(intent)
    }

    /**
     * Автоматичний вибір стратегії завантаження карти.
     */
    fun startGetData(
        onResponseUnsuccessful: (Response<List<StoreResponse>>) -> Unit,
        onFailureResponse: (call: Call<List<StoreResponse>>, t: Throwable) -> Unit
    ) {
        Analytics
            .tag("devuser")
            .log("startGetData $newStore isGpsEnabled ${isGpsEnabled()} pickupLocationsIsNotStarted $pickupNotStarted")
        // New flow before its first request: fetch pickup locations. New flow after it: re-post
        // the cached markers and their start point so observers refresh without a new request. Old
        // flow: fetch the store list, the only path that uses the caller's callbacks.
        viewModelScope.launch {
            if (newStore) {
                if (pickupNotStarted) {
                    getMerchantPickupLocation(
                        location = userLocationLiveData.value
                    )
                } else {
                    val value = markersLiveData.value
                    if (value != null) {
                        markersLiveDataMutable.postValue(value)
                        val location = value.location
                        if (location != null) {
                            centerLiveDataMutable.postValue(location)
                        }
                    }
                }
            } else {
                getStoreList(
                    onResponseUnsuccessful,
                    onFailureResponse
                )
            }
        }
    }

    /**
     * Gives the first pickup location with that id, or null when merchantMap or its locations are
     * unset.
     */
    private fun findStoreMapById(storeId: String?) =
        merchantMap?.locations?.find { it.storeId == storeId }

    private fun findStoreById(storeId: String?): MapStore? {
        // Matches on the nested store id and gives the first hit, or null when no stores are
        // loaded.
        if (stores2.isNullOrEmpty()) return null
        return stores2?.firstOrNull { it.store?.id == storeId }
    }

    private fun toLocations(loc: List<PickupLocation>): List<Location> = loc.map {
        Location("").apply {
            // A null coordinate becomes 0.0, so that point is measured as if it lay at 0.0.
            latitude = it.latitude ?: 0.0
            longitude = it.longitude ?: 0.0
        }
    }

    /**
     * Запит списку точок видачі замовлень від мерчанта.
     *
     * Після успішної відповіді:
     *  - зберігає результат у [merchantMap]
     *  - конвертує точки в маркери
     *  - обчислює центр карти
     *  - оновлює [markersLiveDataMutable] і [merchantLiveDataMutable]
     */
    fun getMerchantPickupLocation(
        location: Location? = userLocationLiveData.value,
        merchantId: String = this@MapViewModel.merchantId
    ) {
        Analytics.tag("devuser").log("getMerchantPickupLocation merchantId $merchantId")
        // The flag is cleared before the request starts, so later startGetData calls replay cached
        // markers instead of asking again. A failed request is logged and sets the flag again, so
        // a later startGetData asks once more.
        pickupNotStarted = false
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Coordinates go with the request only when GPS is on and a location is known;
                // otherwise both are null.
                val lat = if (isGpsEnabled() && location != null) location.latitude else null
                val lon = if (isGpsEnabled() && location != null) location.longitude else null
                val result = ApiClient.preOrderEndpoint.getMerchantPickupLocations(
                    merchantId,
                    lat,
                    lon
                )
                if (result.isSuccessful) {
                    Analytics.tag("devuser").log("getMerchantPickupLocation isSuccessful")
                    val bodyResult = result.body()
                    if (bodyResult != null) {
                        // merchantMap is set from the IO thread before the markers are built, so
                        // lookups see it before merchantLiveData is posted.
                        merchantMap = bodyResult
                        val marks = convertToMarkerData(bodyResult)
                        markersLiveDataMutable.postValue(marks)
                        // This local shadows the location parameter and holds the start point
                        // computed by convertToMarkerData.
                        val location = marks.location
                        if (location != null) {
                            centerLiveDataMutable.postValue(location)
                        }
                        merchantLiveDataMutable.postValue(bodyResult)
                    } else {
                        // A null body and an unsuccessful code are both thrown into the catch
                        // below, so they share its logging and flag reset.
                        throw Exception("getMerchantPickupLocation bodyResult == null")
                    }
                } else {
                    throw Exception("getMerchantPickupLocation is not success code: ${result.code()} message: ${result.message()}")
                }
            } catch (e: Exception) {
                LogManager.saveLog("getMerchantPickupLocation merchantId $merchantId lat: ${location?.latitude} lon: ${location?.longitude} error $e")
                pickupNotStarted = true
            }
        }
    }

    /** Показати інфо-вікно вибраного магазину. */
    fun showStoreInfo(
        storeId: String,
        showInfoViewOld: (MapStore?) -> Unit,
        showInfoViewNew: (PickupLocation?) -> Unit
    ) {
        // newStore chooses between a pickup location from merchantMap and a MapStore from stores;
        // the callback gets null when nothing matches.
        if (newStore) {
            showInfoViewNew(findStoreMapById(storeId))
        } else {
            showInfoViewOld(findStoreById(storeId))
        }
    }
}
