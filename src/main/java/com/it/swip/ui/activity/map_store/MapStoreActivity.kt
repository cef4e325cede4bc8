/*
 * Shows a map of a merchant's pickup stores and keeps location permission, GPS tracking and store
 * selection in step with the bottom sheets drawn over the map. onCreate runs a fixed chain: it
 * asks for location permission, passes the intent extras to the view model, starts the map and
 * then the data fetch, wires the views and observers, and starts tracking. LiveData observers then
 * send data onward: merchants go to the store picker sheet, location fixes go to the distance and
 * pickup lookup, markers go to the map fragment, and centre requests become delayed camera moves.
 * Store taps come back through onStoreSelected, and the view model answers with either a MapStore
 * or a PickupLocation, each bound to its own bar. Shared state such as loaded, startAnimate and
 * the selected store lives in mapViewModel.
 */
package com.it.swip.ui.activity.map_store

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import ui.animation.slideFadeIn
import app.base.BaseActivity
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.MapStore
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import location2.LocationController
import app.display.setupWindowInsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapstore.MapViewModel
import app.map.overlay.StoreSelectionListener
import app.marker.MarkerData
import app.marker.StoreLocation
import app.device.PermissionRequester
import merchant.pickup.MerchantPickupLocations
import merchant.pickup.PickupLocation
import app.db.AppSettings
import ui.storemap.BottomSheetMerchantStoresMap
import app.binding.FragmentMapBinding

/**
 * Implements StoreSelectionListener so the map overlay can report store taps to onStoreSelected.
 */
class MapStoreActivity : BaseActivity(), StoreSelectionListener {
	private var binding: FragmentMapBinding? = null
	private var slideUpAnimation: Animation? = null
	private var slideDownAnimation: Animation? = null
	private var locationController: LocationController? = null
	
	/**
	 * Built by direct construction on first access, so each activity instance holds its own copy,
	 * which onDestroy releases through clear().
	 */
	private val mapViewModel: MapViewModel by lazy {
		createMapViewModel()
	}
	
	/**
	 * Registered as a field initializer because AndroidX requires result launchers to be
	 * registered before the activity starts; the granted map goes to onPermissionResult.
	 */
	private val permissionLauncher = registerForActivityResult(
		ActivityResultContracts.RequestMultiplePermissions()
	) { permissions ->
		onPermissionResult(permissions)
	}
	
	/**
	 * Swaps the my-location icon whenever location providers are switched on or off; it is
	 * registered in onResume and unregistered in onPause.
	 */
	private val providerChangeReceiver = object : BroadcastReceiver() {
		override fun onReceive(c: Context, intent: Intent) {
			if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
				updateLocationIcon(c)
			}
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		Analytics.withTag("screens_swip_app").log("MapStoreFragment")
		// Any exception in this chain is logged and swallowed, and the steps after the failing one
		// do not run.
		try {
			binding = FragmentMapBinding.inflate(layoutInflater)
			binding?.root?.let {
				setContentView(it)
				setupWindowInsets(it, window)
			}
			// setupViews reads mapViewModel.parent, which comes from the extras handed to
			// setStoreArgs, so readIntentExtras must run first; startLocationTracking runs last
			// and acts only if a permission callback has already created locationController.
			requestLocationPermission()
			readIntentExtras()
			loadMerchants()
			setupViews()
			observeViewModel()
			initAnimations()
			startLocationTracking()
		} catch (e: Exception) {
			LogManager.log("MapStoreFragment error $e")
		}
	}
	
	override fun onDestroy() {
		binding = null
		slideUpAnimation = null
		slideDownAnimation = null
		locationController = null
		mapViewModel.clear()
		super.onDestroy()
	}
	
	override fun onPause() {
		super.onPause()
		this.stopLocationTracking()
		unregisterReceiver(providerChangeReceiver)
	}
	
	override fun onResume() {
		super.onResume()
		// loaded is set only in enableMyLocation, so updates restart on resume only once
		// permission has been granted.
		if (mapViewModel.loaded)
			locationController?.startUpdates(this)
		val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
		registerReceiver(providerChangeReceiver, filter)
	}
	
	private fun requestLocationPermission() {
		PermissionRequester.requestPermissions(
			this,
			permissionLauncher,
			listOf(
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION,
			),
		) {
			locationController = LocationController(this, mapViewModel.userLocationLiveData)
			enableMyLocation()
		}
	}
	
	private fun onPermissionResult(permissions: Map<String, Boolean>) {
		// Both fine and coarse must be granted; if either is refused, the last known or default
		// location is posted, and the observer treats it like a real fix.
		val granted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
				&& permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
		if (granted) {
			locationController = LocationController(this, mapViewModel.userLocationLiveData)
			enableMyLocation()
		} else
			mapViewModel.userLocationLiveData.value = LocationController.getLastLocationOrDefault()
	}
	
	private fun enableMyLocation() {
		mapViewModel.loaded = true
		mapViewModel.mapFragment?.setMyLocationVisible(true, this)
		binding?.myLocation?.visibility = View.VISIBLE
	}
	
	private fun updateLocationIcon(context: Context) {
		val isEnabled = mapViewModel.isGpsEnabled(context)
		val iconRes = if (isEnabled) R.drawable.ic_my_location else R.drawable.ic_location_disabled
		binding?.myLocation?.setImageResource(iconRes)
	}
	
	private fun readIntentExtras() {
		// Missing extras become empty strings, and IS_NEW_API defaults to false.
		val merchantId = intent.getStringExtra("merchantId") ?: ""
		val storeId = intent.getStringExtra("storeId") ?: ""
		val isNewApi = intent.getBooleanExtra("IS_NEW_API", false)
		val parent = intent.getStringExtra("parent") ?: ""
		mapViewModel.setStoreArgs(storeId, merchantId, parent, isNewApi)
	}
	
	private fun setupViews() {
		setupBottomSheet()
		updateLocationIcon(this)
		binding?.apply {
			myLocation.setOnClickListener { onLocateClick(it) }
			closeButton.setOnClickListener { onBackClick(it) }
		}
	}
	
	private fun observeViewModel() {
		mapViewModel.merchantLiveData.observe(this) { onMerchantsAvailable(it) }
		mapViewModel.userLocationLiveData.observe(this) { onLocationUpdated(it) }
		mapViewModel.markersLiveData.observe(this) { onRouteUpdated(it) }
		mapViewModel.centerLiveData.observe(this) { onMarkerClicked(it) }
	}
	
	private fun onMerchantsAvailable(merchant: MerchantPickupLocations?) {
		// Each emission from merchantLiveData rebuilds the store picker sheet.
		Analytics.withTag("tester2000").log("showMerchantsBottomSheet $merchant")
		showMerchantPicker(merchant!!)
	}
	
	private fun onLocationUpdated(location: Location?) {
		// startAnimate works as a one-shot gate: only the first fix after it is set updates the
		// distance and may start the pickup lookup, and later fixes are ignored until it is set
		// again.
		if (!mapViewModel.startAnimate) return
		mapViewModel.startAnimate = false
		updateDistance(location)
		// The pickup lookup needs all three: a new store, GPS switched on and no pickup lookup
		// already started.
		if (mapViewModel.newStore && mapViewModel.isGpsEnabled() && mapViewModel.pickupNotStarted)
			mapViewModel.getMerchantPickupLocation(location)
	}
	
	private fun onRouteUpdated(marker: MarkerData?) {
		marker?.let {
			mapViewModel.mapFragment?.showMarkers(it.markers, this)
		}
	}
	
	private fun onMarkerClicked(storeLocation: StoreLocation) {
		// Waits 300 ms off the main thread, then moves the camera on Main; lifecycleScope drops
		// the job if the activity is destroyed first.
		lifecycleScope.launch(Dispatchers.IO) {
			delay(300)
			withContext(Dispatchers.Main) {
				mapViewModel.mapFragment?.showStoreLocation(storeLocation, this@MapStoreActivity)
			}
		}
	}
	
	private fun onLocateClick(view: View) {
		moveCameraToLocation(mapViewModel.userLocationLiveData.value)
	}
	
	private fun onBackClick(view: View) {
		onBackPressedDispatcher.onBackPressed()
	}
	
	private fun moveCameraToLocation(location: Location?) {
		// Does nothing while GPS is off.
		if (!mapViewModel.isGpsEnabled(this))
			return
		
		// isOnlyClose is true, so the store list stays as it is and only a visible usual bar is
		// hidden.
		dismissBottomSheetIfShowing(true)
		
		if (location != null) {
			val storeLocation = StoreLocation(location.latitude, location.longitude)
			mapViewModel.mapFragment?.apply {
				setMyLocationVisible(true, this@MapStoreActivity)
				showMyLocation(storeLocation, this@MapStoreActivity)
			}
		} else
			locationController?.ensureEnabled(this, false)
	}
	
	private fun updateDistance(location: Location?) {
		// distanceBetween writes metres into results[0], which first() reads; with no selected
		// position the array stays zero, giving 0f, and a null location passes null to the bar.
		val distance = location?.let { loc ->
			val target = mapViewModel.selectedPosition
			val lat = target?.latitude
			val lon = target?.longitude
			
			FloatArray(5).apply {
				if (lat != null && lon != null) {
					Location.distanceBetween(loc.latitude, loc.longitude, lat, lon, this)
				}
			}.first()
		}
		
		binding?.usuallyBottomBar?.setDistanceValue(distance)
	}
	
	private fun createMapViewModel(): MapViewModel {
		return MapViewModel()
	}
	
	private fun startLocationTracking() {
		// When auto-lock is off, the setting is turned on, but the controller still receives the
		// old value false on this run; both branches pass the value read before the change.
		val isAutoLockEnabled = AppSettings.isAutoLockEnabled()
		if (!isAutoLockEnabled) {
			AppSettings.applyAutoLockEnabled(true)
			locationController?.ensureEnabled(this, isAutoLockEnabled)
		} else
			locationController?.ensureEnabled(this, isAutoLockEnabled)
	}
	
	private fun stopLocationTracking() {
		locationController?.stop()
	}
	
	private fun loadMerchants() {
		// The data fetch starts only from the initMap callback, so it runs once the map is ready;
		// failures go to the onResponseUnsuccessful and onFailureResponse handlers.
		mapViewModel.initMap(this, this) {
			mapViewModel.startGetData(
				onResponseUnsuccessful = { onResponseUnsuccessful(it) },
				onFailureResponse = { c, t -> onFailureResponse(c, t) }
			)
		}
	}
	
	private fun setupBottomSheet() {
		// The padding item is hidden only when the screen was opened with parent "MERCHANT".
		val visibility =
			if (mapViewModel.parent != "MERCHANT") View.VISIBLE
			else View.GONE
		binding?.usuallyBottomBar?.apply {
			initListeners(
				this@MapStoreActivity,
				{},
				{
					mapViewModel.openMerchantActivity(this@MapStoreActivity)
				}
			)
			setPaddingItemVisibility(visibility)
		}
	}
	
	private fun bindMerchant(map: MapStore?) {
		if (map == null)
			return
		// The chosen store is kept in the view model for later use.
		mapViewModel.selectedStore = map
		
		val merchant = map.merchant
		val store = map.store
		
		bindMerchantSheet(
			merchant.name ?: "",
			store?.logoId,
			merchant?.profileImageId ?: "",
			store?.address ?: "",
			merchant?.categoryName,
			0
		)
		refreshStoreDistance()
	}
	
	private fun bindMerchantSheet(
		merchantName: String?,
		storeImage: String?,
		logoImage: String?,
		location: String?,
		category: String?,
		distance: Int?
	) {
		binding?.usuallyBottomBar?.apply {
			setMerchantInfo(merchantName, location, category, distance)
			setStoreImage(storeImage, logoImage, this@MapStoreActivity)
		}
	}
	
	private fun refreshStoreDistance() {
		hideStoreBar()
		updateDistance(mapViewModel.userLocationLiveData.value)
	}
	
	private fun showMerchantPicker(merchantItem: MerchantPickupLocations) {
		binding?.apply {
			BottomSheetMerchantStoresMap().
				bind(
					this,
					resources.displayMetrics.heightPixels,
					this@MapStoreActivity,
					merchantItem
				) { _, item ->
					openMerchantMenu(merchantItem.merchantId, item.storeId)
				}
			storesMapMerchant.visibility = View.VISIBLE
		}
	}
	
	/**
	 * Returns whether the usual bar was visible; if it was not and isOnlyClose is false, the store
	 * list is hidden and the usual bar slides in instead.
	 */
	private fun dismissBottomSheetIfShowing(isOnlyClose: Boolean): Boolean {
		val isShowing = binding?.usuallyBottomBar?.visibility == View.VISIBLE
		if (isShowing) {
			hideBottomSheet()
		} else if (!isOnlyClose)
			hideStoreBar()
		return isShowing
	}
	
	private fun openMerchantMenu(merchantId: String?, storeId: String?) {
		// Addresses are shown only when the merchant has more than one location: 2 locations give
		// true, and a null map counts as 0, giving false.
		val addressesVisible = (mapViewModel.merchantMap?.locations?.size ?: 0) > 1
		
		val intent = Intent(this, MerchantMenuActivity::class.java)
			.putExtra("is_pickup", true)
			.putExtra("merchantId", merchantId)
			.putExtra("storeId", storeId)
			.putExtra("SHOW_ADDRESSES", addressesVisible)
		startActivity(intent)
		// finishCurrent is called after startActivity.
		MerchantMenuActivity.finishCurrent()
	}
	
	/**
	 * Hides the store list and slides the usual bottom bar in.
	 */
	private fun hideStoreBar() {
		binding?.apply {
			storesMapMerchant.visibility = View.GONE
			usuallyBottomBar.apply {
				slideFadeIn()
			}
		}
	}
	
	private fun hideBottomSheet() {
		binding?.usuallyBottomBar?.visibility = View.GONE
	}
	
	private fun showPickupLocation(store: PickupLocation?) {
		// A null location is ignored; otherwise it becomes the selected store map before the
		// details and the distance are shown.
		store?.let {
			mapViewModel.selectedStoreMap = store
			showStoreDetails(store)
			updateDistance(mapViewModel.userLocationLiveData.value)
		}
	}
	
	private fun showStoreDetails(model: PickupLocation) {
		val merchant = mapViewModel.merchantMap
		
		binding?.apply {
			storesMapMerchant.visibility = View.GONE
			with(newStoreBottomBar) {
				bind(
					this@MapStoreActivity,
					merchant?.name ?: "",
					merchant?.logoId ?: "",
					model,
					merchant?.category ?: "",
					{ openMerchantMenu(merchant?.merchantId, model.storeId) },
					{
						moveCameraToLocation(mapViewModel.userLocationLiveData.value)
						binding?.newStoreBottomBar?.visibility = View.GONE
						if (mapViewModel.merchantMap != null) {
							mapViewModel.merchantMap?.let { map ->
								showMerchantPicker(map)
							}
						}
						
					}
				)
				slideFadeIn()
			}
		}
	}
	
	override fun onStoreSelected(storeId: String) {
		// The view model looks up storeId and answers through one of the two callbacks: a MapStore
		// goes to bindMerchant and a PickupLocation goes to showPickupLocation.
		mapViewModel.showStoreInfo(
			storeId,
			{ onMerchantLoaded(it) },
			{ onStoreItemPicked(it) })
	}
	
	/**
	 * Clearing the selection changes nothing on screen.
	 */
	override fun onStoreCleared() {
	}
	
	private fun onMerchantLoaded(mapStore: MapStore?) {
		bindMerchant(mapStore)
	}
	
	private fun onStoreItemPicked(location: PickupLocation?) {
		showPickupLocation(location)
	}
	
	private fun initAnimations() {
		slideUpAnimation = TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f
		).apply {
			duration = 50L
		}
		
		slideDownAnimation = TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 1.0f
		).apply {
			duration = 75L
		}
	}
}
