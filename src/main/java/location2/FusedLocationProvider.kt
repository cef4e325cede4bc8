/*
 * Gets locations from Google Play services' fused provider, hands each fix to updateLocation and
 * copies it into LocationController's shared cache. Construction builds the request, reads the
 * provider's cached fix and creates the update callback, then calls ensureEnabled, so the settings
 * check starts before the constructor returns. A passing check leads to startUpdates, which either
 * requests the fine-location permission or registers the callback. A failing check either shows
 * the system resolution dialog or falls back to the default location and startAction, and
 * onDestroy unregisters the callback.
 */
package location2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import app.analytics.Analytics
import app.db.AppSettings
import androidx.core.content.ContextCompat
import com.it.swip.log.LogManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

internal class FusedLocationProvider(
    activity: Activity,
    private val startAction: () -> Unit,
    private val updateLocation: (Location) -> Unit
) : LocationProvider {
    /**
     * Kept so that onDestroy can unregister the same instance that requestLocationUpdates
     * received.
     */
    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    private var fusedClient: FusedLocationProviderClient? = null

    init {
        setup(activity, updateLocation)
    }

    private fun setup(activity: Activity, updateLocation: (Location) -> Unit) {
        // Asks for high-accuracy updates about every 1000 ms but accepts them as often as every
        // 500 ms; because it does not wait for an accurate fix, the first, coarser location is let
        // through at once.
        locationRequest = LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 1000L).apply {
            setMinUpdateIntervalMillis(500L)
            setWaitForAccurateLocation(false)
        }.build()

        fusedClient = LocationServices.getFusedLocationProviderClient(activity)
        // Seeds the shared cache and the caller from the provider's cached fix; the task yields
        // null when no fix is cached, and then nothing is delivered.
        fusedClient?.lastLocation?.addOnSuccessListener { location ->
            location?.apply {
                LocationController.setLastLocation(this)
                updateLocation(this)
            }
        }

        locationCallback = object : LocationCallback() {

            override fun onLocationResult(result: LocationResult) {
                // Because updateLocation returns Unit, the let branch is never null, so the elvis
                // branch runs only when the result carries no location. It then sends the cached
                // fix again, or the fixed fallback coordinates when the cache is empty, so each
                // result produces exactly one callback.
                result.lastLocation
                    ?.let { location ->
                        LocationController.setLastLocation(location)
                        updateLocation(location)
                    }
                    ?: if (LocationController.getLastLocation() == null) {
                    deliverDefaultLocation()
                } else {
                    updateLocation(LocationController.getLastLocation()!!)
                }
            }
        }
        // Must run last: ensureEnabled returns early while locationRequest is null, and
        // startLocationUpdates registers nothing while locationCallback is null. The stored
        // auto-lock setting is passed as silent.
        ensureEnabled(activity, AppSettings.isAutoLockEnabled(), startAction)
    }

    private fun deliverDefaultLocation() {
        // Sends the cached fix when one exists, so a default delivery after earlier fixes repeats
        // the last real location rather than the fallback coordinates.
        updateLocation(LocationController.getLastLocationOrDefault())
    }

    /**
     * Requests only ACCESS_FINE_LOCATION, under request code 400; the answer goes to the
     * activity's onRequestPermissionsResult, and this class does not retry by itself.
     */
    private fun requestPermission(activity: Activity?) {
        activity ?: return
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            400
        )
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates(activity: Activity?) {
        activity ?: return
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermission(activity)
            return
        }
        try {
            if (locationRequest != null && locationCallback != null) {
                // A null looper makes callbacks arrive on the calling thread's looper; any
                // exception from registering is logged and swallowed.
                fusedClient?.requestLocationUpdates(locationRequest!!, locationCallback!!, null)
            }
        } catch (ex: Throwable) {
            LogManager.instance.log("startLocationUpdates fusedLocationProviderClient error $ex")
        }
    }

    override fun ensureEnabled(activity: Activity, silent: Boolean, action: () -> Unit) {
        if (locationRequest == null) return
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(
                LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest!!)
                    .setAlwaysShow(true)
                    .build()
            )
            .addOnSuccessListener(activity) { startUpdates(activity) }
            .addOnFailureListener(activity) { e ->
                LogManager.instance.log("LocationManagerGoogle checkLocationSettingsAndObserve e $e")
                // A resolvable failure means the user can change the settings from a system
                // dialog; silent mode skips the dialog and runs the action before delivering the
                // default location.
                if (e is ResolvableApiException) {
                    try {
                        if (silent) {
                            action()
                            deliverDefaultLocation()
                        } else {
                            // The auto-lock flag is set before the dialog starts, and the user's
                            // choice comes back to the activity under request code 543.
                            AppSettings.applyAutoLockEnabled(true)
                            // Попытка показать системный диалог с разрешением
                            e.startResolutionForResult(activity, 543)
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        LogManager.instance.log("LocationManagerGoogle ResolvableApiException sendEx $e")
                    }
                } else {
                    // Невозможно исправить настройки
                    deliverDefaultLocation()
                    action()
                }

            }
    }

    @SuppressLint("MissingPermission")
    override fun startUpdates(activity: Activity) {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Analytics.log("FINE_LOCATION not granted, requesting")
            requestPermission(activity)
        } else {
            startLocationUpdates(activity)
        }
    }

    override fun getLastLocation(activity: Activity, onSuccess: (Location?) -> Unit) {
        // Uses a separate client and leaves the shared cache untouched; the listener is bound to
        // the activity, so it is dropped when the activity stops, and onSuccess gets null when no
        // fix is cached.
        LocationServices.getFusedLocationProviderClient(activity).lastLocation
            .addOnSuccessListener(activity) { location ->
                onSuccess(location)
            }
    }

    override fun onDestroy() {
        if (fusedClient != null && locationCallback != null) {
            fusedClient!!.removeLocationUpdates(locationCallback!!)
        }
    }
}
