/*
 * Asks for fine and coarse location permission for the merchant menu screen and hands
 * PermissionRequester a callback that builds a LocationController feeding the view model's
 * location LiveData. initLocation registers the result launcher before the request is made. The
 * launcher's callback either starts updates or refreshes the location, both through
 * activity.locationManager, which stays null until createLocationManager has run. Failures are
 * logged rather than thrown.
 */
package app.merchantmenu

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import app.device.PermissionRequester
import com.it.swip.log.LogManager
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import location2.LocationController

object LocationPermissions {

    fun initLocation(activity: MerchantMenuActivity) {
        try {
            registerPermissionLauncher(activity)
            // If the activity holds no launcher after registration, nothing is requested and no
            // location manager is made.
            val launcher = activity.launcher ?: return
            PermissionRequester.requestPermissions(
                activity,
                launcher,
                listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            ) { createLocationManager(activity) }
        } catch (e: Exception) {
            LogManager.error("MerchantMenuFragment initLocation error $e")
        }
    }

    private fun registerPermissionLauncher(activity: MerchantMenuActivity) {
        activity.initLauncher(activity.registerForActivityResult(RequestMultiplePermissions()) { result ->
            onPermissionResult(activity, result)
        })
    }

    private fun onPermissionResult(activity: MerchantMenuActivity, result: Map<String, Boolean>) {
        val fineGranted = result[Manifest.permission.ACCESS_FINE_LOCATION] == true
        val coarseGranted = result[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        // Either permission is enough to start updates, and a key missing from the result counts
        // as not granted.
        if (fineGranted || coarseGranted) {
            activity.locationManager?.startUpdates(activity)
        } else {
            activity.locationManager?.refreshLocation()
        }
    }

    private fun createLocationManager(activity: MerchantMenuActivity) {
        // A failing constructor leaves locationManager null, so the result callback's safe calls
        // then do nothing.
        activity.locationManager = try {
            LocationController(activity, activity.viewModel.locationLiveData)
        } catch (e: Exception) {
            LogManager.error("MerchantMenuFragment locationManager error $e")
            null
        }
    }
}
