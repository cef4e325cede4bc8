/*
 * Loads and shows location-based smart banners on MoneyActivity and opens a promo banner's
 * merchant. Permission results, settings results and controller callbacks reach
 * loadBannersForLocation, either at once with LocationController's last-or-default location or
 * after live updates start. loadBannersForLocation hands the view model's banner list to
 * updateBanners, which shows or hides the container.
 */
package money.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.db.AppSettings
import app.db.RealmController
import app.display.SortUtils
import com.it.swip.model.PromoBanner
import com.it.swip.model.SmartBanner
import com.it.swip.ui.activity.main_activity.MoneyActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import location2.LocationController
import money.observers.navigateToMerchant

private fun MoneyActivity.buildSmartBannerList(banners: List<SmartBanner>) {
    lifecycleScope.launch {
        // The unviewed-programs query runs in async and is awaited before drawing, so
        // showSmartBanners receives the stories that have new items.
        val storiesWithNewItems = async {
            RealmController.getInstance().getUnViewedProgramsRealmAsync()
        }

        getBinding().smartBannersContainer.showSmartBanners(this@buildSmartBannerList, banners, storiesWithNewItems.await()) { banner ->
            onSmartBannerClick(banner)
        }
    }
}

// True when neither fine nor coarse location permission is granted
fun MoneyActivity.lacksLocationPermission(): Boolean {
    return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
}

fun MoneyActivity.loadBannersForLocation(lastLocation1: Location?) {
    getViewModel().loadSmartBanners(lastLocation1 ?: LocationController.getLastLocationOrDefault()) {
        updateBanners(it)
    }
}

private fun MoneyActivity.updateBanners(list: List<SmartBanner>?) {
    // A null or empty result hides the container instead of leaving old banners visible.
    if (!list.isNullOrEmpty()) {
        getBinding().smartBannersContainer.showBanners()
        buildSmartBannerList(list)
    } else {
        getBinding().smartBannersContainer.hideBanners()
    }
}

fun MoneyActivity.handleLocationPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    // Only request code 400 is handled, and only the first grant result is read. A denial or an
    // empty permissions array loads banners for the fallback location.
    if (requestCode == 400) {
        if (!permissions.isNullOrEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates()
        } else {
            loadBannersForLocation(LocationController.getLastLocationOrDefault())
        }
    }
}

fun MoneyActivity.onActivityResultLocation(resultCode: Int) {
    // RESULT_OK starts live updates; any other result code loads banners at once for the fallback
    // location.
    if (resultCode == Activity.RESULT_OK) {
        startLocationUpdates()
    } else {
        loadBannersForLocation(LocationController.getLastLocationOrDefault())
    }
}

fun MoneyActivity.requestLocationPermission() {
    // The silent flag passed to ensureEnabled follows AppSettings.isAutoLockEnabled(). With no
    // location controller set, nothing runs and no banners load.
    val shouldCheckLocationSettings = AppSettings.isAutoLockEnabled()
    getLocationController()?.ensureEnabled(
        activity = this,
        silent = shouldCheckLocationSettings,
        action = {
            loadBannersForLocation(LocationController.getLastLocationOrDefault())
        }
    )
}

fun MoneyActivity.observeLocation(locationLiveData: MutableLiveData<Location>) {
    setLocationController(LocationController(this, locationLiveData) {
        loadBannersForLocation(LocationController.getLastLocationOrDefault())
    })
}

fun MoneyActivity.startLocationUpdates() {
    getLocationController()?.startUpdates(this)
    onLocationReady {
        refreshSmartBanners()
    }
}

fun MoneyActivity.refreshSmartBanners() {
    // Without permission, banners load at once for the fallback location, but the last-location
    // request still follows, so banners may load twice.
    if (lacksLocationPermission()) {
        loadBannersForLocation(LocationController.getLastLocationOrDefault())
    }
    getLocationController()?.requestLastLocation(this) { lastLocation2 ->
        loadBannersForLocation(lastLocation2)
    }
}

fun MoneyActivity.showPromoBanner(banner: PromoBanner, location: Location) {
    val stores = banner.stores
    if (!stores.isNullOrEmpty()) {
        // After sorting by distance to location, stores[0] is the store used. Navigation happens
        // only when both its id and the banner's merchantId are non-null.
        SortUtils.sortPlacesByDistance(stores, location)

        val merchant = stores[0]
        val actionId = merchant.id
        val merchantId = banner.merchantId
        if (actionId != null && merchantId != null) {
            navigateToMerchant(merchantId, actionId)
        }
    }
}
