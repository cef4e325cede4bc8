/*
 * Gets locations from the platform LocationManager, passing each fix to updateLocation and into
 * LocationController's shared cache. Construction reads a cached GPS or network fix and builds one
 * listener, then calls ensureEnabled. That call opens the system location settings, falls back to
 * the default location, or starts updates. Updates register the same listener with both the GPS
 * and the network provider on the main looper, and onDestroy unregisters it from both.
 */
package location2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.core.app.ActivityCompat
import app.db.AppSettings
import androidx.core.content.ContextCompat
import com.it.swip.log.LogManager

internal class NativeLocationProvider(
    private val activity: Activity,
    private val startAction: () -> Unit,
    private val updateLocation: (Location) -> Unit
) : LocationProvider {

    private var locationManager: LocationManager? = null
    private var locationListener: LocationListener? = null

    init {
        LogManager.instance.log("init LocationManagerNative — создаём LocationManagerNative!")
        setup(activity, updateLocation)
    }

    /**
     * Delivers the cached fix when there is one, otherwise the fixed fallback coordinates.
     */
    private fun deliverDefaultLocation() {
        LogManager.instance.log("LocationManagerNative onDefaultLocation", tag = "dev_user")
        updateLocation(LocationController.getLastLocationOrDefault())
    }

    /**
     * Requests only fine location, under code 400; the result reaches the activity's
     * onRequestPermissionsResult, and this class does not start updates again by itself.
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
    private fun startLocationUpdates() {
        try {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermission(activity)
                return
            }

            // Registering is skipped while the listener is null, which is why setup creates the
            // listener before it calls ensureEnabled.
            locationListener?.let { listener ->
                locationManager?.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    1000L,
                    1f,
                    listener,
                    Looper.getMainLooper()
                )
                // The network provider uses a looser threshold (2000 ms / 5 m) than GPS (1000 ms /
                // 1 m); both feed the same listener, so fixes from either source mix together into
                // updateLocation.
                locationManager?.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    2000L,
                    5f,
                    listener,
                    Looper.getMainLooper()
                )
            }
        } catch (e: Exception) {
            LogManager.instance.log("LocationManagerNative startLocationUpdates error $e")
        }
    }

    override fun ensureEnabled(activity: Activity, silent: Boolean, action: () -> Unit) {
        // A null locationManager counts as both providers off.
        val gpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        val networkEnabled =
            locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false

        if (!gpsEnabled && !networkEnabled) {
            LogManager.instance.log("LocationManagerNative: GPS/Network disabled")
            // Silent mode delivers the default location before running the action. The interactive
            // path sets the auto-lock flag and opens the location source settings screen, and
            // falls back the same way only if that screen cannot be opened.
            if (silent) {
                deliverDefaultLocation()
                action()
            } else {
                try {
                    AppSettings.applyAutoLockEnabled(true)
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    LogManager.instance.log("Ошибка открытия настроек: $e")
                    deliverDefaultLocation()
                    action()
                }
            }
        } else {
            // One enabled provider is enough, e.g. network only, to start updates.
            startUpdates(activity)
        }
    }

    override fun startUpdates(activity: Activity) {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            LogManager.instance.log("LocationManagerNative: FINE_LOCATION not granted!")
            requestPermission(activity)
        } else {
            startLocationUpdates()
        }
    }

    @SuppressLint("MissingPermission")
    override fun getLastLocation(activity: Activity, onSuccess: (Location?) -> Unit) {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without the permission the callback gets null instead of reaching
            // getLastKnownLocation, which would throw SecurityException.
            onSuccess(null)
            return
        }

        // The GPS cached fix wins, and the network one is used only when GPS has none; the shared
        // cache is not updated here.
        val location = locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)

        onSuccess(location)
    }

    @SuppressLint("MissingPermission")
    private fun setup(activity: Activity, updateLocation: (Location) -> Unit) {
        locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Получаем последние известные координаты
        try {
            // Reading the seed fix needs the permission; without it, construction goes on with no
            // initial fix and the cache untouched.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val lastKnown =
                    locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                        ?: locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)

                lastKnown?.let {
                    LocationController.setLastLocation(it)
                    updateLocation(it)
                }
            }
        } catch (e: Exception) {
            LogManager.instance.log("LocationManagerNative lastKnownLocation error $e")
        }

        locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                LocationController.setLastLocation(location)
                updateLocation(location)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            // Fires when either provider is switched off, even while the other still runs, and
            // pushes the cached or fallback location.
            override fun onProviderDisabled(provider: String) {
                deliverDefaultLocation()
            }
        }

        // With a silent check and both providers off, startAction runs before the constructor
        // returns.
        ensureEnabled(activity, AppSettings.isAutoLockEnabled(), startAction)
    }

    override fun onDestroy() {
        // A single removeUpdates call drops the listener from both the GPS and the network
        // registrations.
        locationListener?.let { listener ->
            locationManager?.removeUpdates(listener)
        }
    }
}
