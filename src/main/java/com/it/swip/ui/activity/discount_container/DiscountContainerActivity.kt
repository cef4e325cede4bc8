/*
 * Offers screen that, on start, decides from intent extras where to send the user. Pickup with
 * lock extras leaves for the merchants list, the map or a merchant menu. A pending move loads the
 * store list, and the remaining non-delivery cases wait for a location and fetch nearby stores.
 * Loaded store responses are mapped to StoreCategory items and posted to storesLiveData, which the
 * discover fragment shares with the locationLiveData fed by LocationHelper. On first creation a
 * single fragment is added to the container. After recreation, the restored fragments are re-bound
 * to this instance's new LiveData objects. Location permission and settings results start or
 * refresh the helper, and onDestroy stops it and cancels the loader's requests.
 */
package com.it.swip.ui.activity.discount_container

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.MutableLiveData

import com.it.swip.model.StoreCategory as StoreItem
import com.it.swip.ui.activity.map_store.MapStoreActivity
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import com.it.swip.ui.activity.merchants_list.MerchantsListActivity

import base.BaseBottomBarActivity
import app.binding.ActivityDiscountContainerBinding
import app.merchant.viewmodel.DeliveryMerchantsFragment as DeliveryFragment
import app.discount.DiscountFragment as DiscoverFragment
import app.discount.container.DiscountContainerViewModel as StoresLoader
import location2.LocationController as LocationHelper
import app.analytics.Analytics as TagLogger
import app.store.StoreResponse
import utils.ActivityUtils
import app.display.OfferMapper
import app.display.applyZeroInsets
import app.display.observeOnce
import app.display.setupWindowInsets

import retrofit2.Call
import retrofit2.Response

class DiscountContainerActivity : BaseBottomBarActivity() {

    companion object

    private var locationHelper: LocationHelper? = null

    private val bindingLazy: Lazy<ActivityDiscountContainerBinding> = lazy { createBinding(this) }

    /**
     * The loader is constructed directly, not through ViewModelProvider, so each activity instance
     * gets its own. Its requests are cancelled in onDestroy.
     */
    private val dataLoaderLazy: Lazy<StoresLoader> = lazy { createDataLoader() }

    /**
     * Back presses reaching this callback finish the activity instead of taking the default back
     * behaviour.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * parentScreen, merchantId and storeId are filled by prepareMapStore and read by openMapStore.
     * They default to an empty string when extras are missing.
     */
    private var parentScreen = ""
    private var merchantId: String = ""
    private var storeId: String = ""
    private val storesLiveData = MutableLiveData<List<StoreItem>>()
    private var lockedStoreId: String? = null
    private var lockedMerchantId: String? = null

    /**
     * Written by the LocationHelper built in onCreate. It is read by the fragments and by
     * requestLocationThen.
     */
    private val locationLiveData = MutableLiveData<Location>()

    private fun hasPendingMove(): Boolean = intent.getBooleanExtra("has_pending_move", false)

    private val binding: ActivityDiscountContainerBinding get() = bindingLazy.value
    private val dataLoader: StoresLoader get() = dataLoaderLazy.value

    private fun createDataLoader(): StoresLoader = StoresLoader()

    private fun createBinding(activity: DiscountContainerActivity): ActivityDiscountContainerBinding =
        ActivityDiscountContainerBinding.inflate(activity.layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(com.it.swip.R.anim.fadein, com.it.swip.R.anim.fadeout)
        // The helper gets the LiveData before routing, so requestLocationThen has a source to wait
        // on.
        locationHelper = LocationHelper(this, locationLiveData)
        TagLogger.tag("screens_swip_app").log("DiscountContainerActivity")
        setContentView(binding.root)
        setupBottomBar(binding.bottom)
        setupWindowInsets(binding.root, window)
        // routeOnStart runs before setupFragments, and setupFragments is skipped after a branch
        // that started another activity and called finish.
        routeOnStart()
        if (!isFinishing) setupFragments(savedInstanceState)
        ActivityUtils.setupEdgeToEdge(this)
        onBackPressedDispatcher.addCallback(backPressCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        locationHelper?.stop()
        // Touching the lazy loader here creates it if nothing used it earlier, so the cancel call
        // always has a target.
        dataLoader.cancelRequests()
    }

    /**
     * Loading toggles the progress view. Stores are mapped and posted. Unsuccessful responses and
     * failures go to the base class's error handlers.
     */
    fun loadStores(isRefresh: Boolean = false) {
        dataLoader.getStoreList(isRefresh, {
            onRefreshLoadingChanged(it)
        }, {
            onRefreshStoresLoaded(it)
        }, {
            onRefreshResponse(it)
        }, { cr, t ->
            onRefreshFailure(cr, t)
        })
    }

    private fun onRefreshLoadingChanged(isLoading: Boolean) =
        if (isLoading) showProgress() else hideProgress()

    private fun onRefreshStoresLoaded(storesList: List<StoreResponse>) = updateStores(storesList)

    private fun onRefreshResponse(response: Response<*>) = onResponseUnsuccessful(response)

    private fun onRefreshFailure(cr: Call<*>, t: Throwable) = onFailureResponse(cr, t)

    private fun setupFragments(savedInstance: Bundle?) {
        if (savedInstance == null) {
            routeToDefaultScreen()
        } else refreshFragments()
    }

    private fun refreshFragments() {
        // Restored fragments still hold the previous instance's LiveData. This points them at the
        // new objects.
        supportFragmentManager.fragments.forEach { fragment ->
            when (fragment) {
                is DiscoverFragment -> fragment.setLiveData(storesLiveData, locationLiveData)
                is DeliveryFragment -> fragment.setUserLocation(locationLiveData)
            }
        }
    }

    private fun routeOnStart() {
        // Branch order matters: pickup beats a pending move, and delivery does nothing here. With
        // all three flags false, requestLocationThen runs and fetches stores near the first
        // location.
        when {
            isPickup() -> {
                routeToLockedStore()
            }
            hasPendingMove() -> {
                loadStores()
            }
            isDelivery() -> {}
            !isPickup() -> requestLocationThen()
            else -> {}
        }
    }

    private fun routeToDefaultScreen() {
        // Checks run in the order pending move, delivery, non-pickup. A pending move therefore
        // opens the map and finishes even when is_delivery is set.
        when {
            hasPendingMove() -> {
                prepareMapStore(false)
            }

            isDelivery() -> {
                showDeliveryFragment()
            }

            !isPickup() -> {
                showDiscoverFragment()
            }

            else -> {
                showDeliveryFragment()
            }
        }
    }

    private fun isDelivery(): Boolean = intent.getBooleanExtra("is_delivery", false)
    private fun isPickup(): Boolean = intent.getBooleanExtra("is_pickup", false)

    private fun routeToLockedStore() {
        readLockExtras()

        val mId = lockedMerchantId
        val sId = lockedStoreId
        // With no locked merchant the user goes to the merchants list. A merchant without a store
        // opens the map in new-API mode, and both open the merchant menu. Every branch finishes
        // this activity, which is why setupFragments is skipped.
        when {
            mId == null -> openMerchantsList()
            sId == null -> {
                setLoadingVisibility(View.INVISIBLE)
                prepareMapStore(true)
            }
            else -> openMerchantMenu(mId, sId)
        }
    }

    private fun openMerchantsList() {
        val intent = Intent(this, MerchantsListActivity::class.java)
        intent.putExtra("is_pickup", isPickup())
        this@DiscountContainerActivity.startActivity(intent)
        finish()
    }

    private fun openMerchantMenu(merchantId: String, storeId: String) {
        val intent = Intent(this, MerchantMenuActivity::class.java)
        intent.putExtra("is_pickup", isPickup())
        intent.putExtra("merchantId", merchantId)
        intent.putExtra("storeId", storeId)
        intent.putExtra("SHOW_ADDRESSES", false)
        this@DiscountContainerActivity.startActivity(intent)
        finish()
    }

    private fun requestLocationThen(action: ((Location) -> Unit)? = null) {
        val onReceived: (Location) -> Unit = { location ->
            fetchStoresNearLocation(location)
        }
        // Without an action, the received location is used to fetch nearby stores.
        val finalAction = action ?: onReceived
        showProgress()
        // Only the first emission is handled. If it is null, the helper's last known location is
        // used, then its default.
        locationLiveData.observeOnce(this) { location ->
            finalAction(
                location ?: LocationHelper.run {
                    getLastLocation() ?: getLastLocationOrDefault()
                }
            )
        }
    }

    private fun fetchStoresNearLocation(location: Location) {
        // Uses the same handling as loadStores, passed as function references.
        dataLoader.getStoresShortList(
            location, ::onLocationLoadingChanged, ::onLocationStoresLoaded, ::onLocationResponse,
            ::onLocationFailure
        )
    }

    private fun onLocationLoadingChanged(isLoading: Boolean) =
        if (isLoading) showProgress() else hideProgress()

    private fun onLocationStoresLoaded(storesList: List<StoreResponse>) = updateStores(storesList)

    private fun onLocationResponse(response: Response<*>) = onResponseUnsuccessful(response)

    private fun onLocationFailure(cr: Call<*>, t: Throwable) = onFailureResponse(cr, t)

    private fun showDeliveryFragment() {
        // Arguments to pass to fragment
        val args = Bundle()
        // Delivery takes precedence over pickup. With neither flag, the fragment gets an empty
        // bundle.
        if (isDelivery()) {
            args.putBoolean("is_delivery", true)
        } else if (isPickup()) {
            args.putBoolean("is_pickup", true)
        }
        val fragment = DeliveryFragment.newInstance(locationLiveData)
        // Progress is cleared first. Common errors stop there, a null state is treated as no
        // network, and otherwise a full-screen error is shown.
        fragment.setOnErrorListener { t, state ->
            removeProgress()
            if(handleCommonError(t)) return@setOnErrorListener
            if(state == null) {
                handleNoNetworkError(t)
            } else {
                showFullScreenError(t, state)
            }
        }
        // set the arguments
        fragment.arguments = args
        supportFragmentManager
            .beginTransaction()
            .add(binding.container.id, fragment)
            .commit()
    }

    private fun showDiscoverFragment() {
        // Added without a back stack entry, so back presses do not remove it.
        supportFragmentManager.beginTransaction().add(
            binding.container.id,
            DiscoverFragment.create2(storesLiveData, locationLiveData),
            "dis"
        ).commit()
    }

    private fun prepareMapStore(IS_NEW_API: Boolean, finish: Boolean = true) {
        parentScreen = intent?.getStringExtra("parent") ?: ""
        // A "MERCHANT" parent hides the bottom bar before the map opens.
        if (parentScreen == "MERCHANT") {
            binding.bottom.root.visibility = View.GONE
        }
        // A locked merchant id takes priority over the plain merchantId extra. The store id comes
        // only from the extra.
        merchantId = lockedMerchantId ?: (intent?.getStringExtra("merchantId") ?: "")
        storeId = intent?.getStringExtra("storeId") ?: ""
        openMapStore(IS_NEW_API, finish)
    }

    private fun openMapStore(IS_NEW_API: Boolean, finish: Boolean) {
        val intent = Intent(this, MapStoreActivity::class.java)
        intent.putExtra("parent", parentScreen)
        intent.putExtra("merchantId", merchantId)
        intent.putExtra("storeId", storeId)
        intent.putExtra("IS_NEW_API", IS_NEW_API)
        TagLogger.tag("map_debug").log("showMapScreen isNewApi $IS_NEW_API parent $parentScreen merchantId $merchantId storeId $storeId")
        this@DiscountContainerActivity.startActivity(intent)
        // Passing false keeps this activity under the map, as the request-401 result path does.
        if (finish) finish()
    }

    private fun updateStores(storesList: List<StoreResponse>) {
        val storeItems = OfferMapper.mapOffers(storesList)
        // postValue lets loader callbacks post from any thread. If several posts land before the
        // main thread runs, observers see only the last.
        storesLiveData.postValue(storeItems)
    }

    fun setLoadingVisibility(visibility: Int) = binding.run {
        // GONE removes window insets from the root, and any other visibility reapplies them.
        if (visibility == View.GONE) {
            applyZeroInsets(root)
        } else setupWindowInsets(root, window)
        bottom.loadingView.visibility = visibility
    }

    /** Steps back from an error screen to the offers shown under it. */
    fun goBack() = dismissErrorFragment()

    private fun readLockExtras() {
        // Missing extras become null, which is what routeToLockedStore branches on.
        lockedStoreId = intent.getStringExtra("LOCK_STORE_ID")
        lockedMerchantId = intent.getStringExtra("LOCK_MERCHANT_ID")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // For request 543, RESULT_OK starts location updates, and any other result refreshes
            // the location instead.
            543 -> when (resultCode) {
                RESULT_OK -> locationHelper?.startUpdates(this)
                else -> locationHelper?.refreshLocation()
            }
            401 -> {
                if (resultCode == RESULT_OK) {
                    // For request 401, the map opens without finishing this activity, and the
                    // result is still passed to super.
                    prepareMapStore(false, false)
                }
                super.onActivityResult(requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            400 -> {
                // An empty permissions array counts as denial, and the short-circuit means
                // grantResults is not read in that case. A grant starts location updates.
                if (permissions.isEmpty() ||
                    grantResults[0] != PackageManager.PERMISSION_GRANTED
                ) {
                    locationHelper?.refreshLocation()
                } else {
                    locationHelper?.startUpdates(this)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start, restoring insets that setLoadingVisibility(View.GONE) may have
        // zeroed.
        setupWindowInsets(binding.root, window)
    }
}
