/*
 * Picks a location provider for the activity and publishes its fixes through a LiveData, while a
 * companion-level cache holds the latest fix for every instance and both providers. Construction
 * may post the cached or fallback location right away, then builds a fused provider when Google
 * services are available and a native one otherwise; both feed setLastLocation and postLocation.
 * The other public methods only forward to that provider.
 */
package location2

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import app.inject2.AppInfo
import com.it.swip.App
import com.it.swip.log.LogManager

@Suppress("unused", "UNUSED_VARIABLE")
class LocationController(
    activity: Activity,
    private val locationLiveData: MutableLiveData<Location>,
    private val startAction: () -> Unit = { }
) {

    @Suppress("EmptyFunctionBlock")
    fun ensureEnabled(activity: Activity, silent: Boolean, action: () -> Unit = { }) {
        provider?.ensureEnabled(activity, silent, action)
    }

    fun requestLastLocation(activity: Activity, onSuccess: (Location?) -> Unit) {
        provider?.getLastLocation(activity, onSuccess)
    }

    companion object {
        /**
         * Shared by all instances and both providers, so a new controller can post a fix that an
         * earlier one cached.
         */
        private var lastLocation: Location? = null

        fun setLastLocation(location: Location?) {
            lastLocation = location
        }

        fun getLastLocation(): Location? = lastLocation

        /**
         * Never returns null: with an empty cache it builds a Location holding fixed fallback
         * coordinates.
         */
        fun getLastLocationOrDefault(): Location {
            return if (getLastLocation() != null) {
                getLastLocation()!!
            } else {
                val location = Location("")
                location.latitude = 55.718248
                location.longitude = 37.477184
                location
            }
        }

        /**
         * From API 28 this checks the device-wide location switch; below that, location counts as
         * on when either the GPS or the network provider is enabled. Any exception gives false.
         */
        fun isLocationEnabled2(context: Context = App.appContext()): Boolean {
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    isLocationServiceEnabled(context)
                } else {
                    val locationManager =
                        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                }
            } catch (e: Exception) {
                LogManager.instance.log("isLocationEnabled error $e")
                false
            }
        }

        @RequiresApi(Build.VERSION_CODES.P)
        fun isLocationServiceEnabled(context: Context) = with(context) {
            val locationManager: LocationManager =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.isLocationEnabled
        }
    }

    // Declared before the init block, because property initializers and init blocks run in textual
    // order.
    private var provider: LocationProvider? = null

    init {
        selectProvider(activity)
    }

    private fun selectProvider(activity: Activity) {
        LogManager.instance.log("Создаем объект LocationManagerGeneral")
        // Posts early when location is off or a fix is cached, so observers get a value before the
        // provider reports. For example, with location off and an empty cache, the fallback
        // coordinates go out.
        if (!isLocationEnabled2() || getLastLocation() != null) {
            LogManager.instance.log("!isGpsEnabled() || cashLocation != null defaultLocation ${getLastLocationOrDefault()}")
            postLocation(getLastLocationOrDefault())
        }

        provider = if (AppInfo.isGoogleServicesAvailable(activity)) {
            LogManager.instance.log("Гугл сервисы есть!")
            // The provider's constructor already starts the settings check, so these callbacks and
            // startAction may fire before provider is assigned.
            FusedLocationProvider(activity, startAction) {
                setLastLocation(it)
                postLocation(it)
            }
        } else {
            LogManager.instance.log("Гугл сервисов НЕТ!")
            NativeLocationProvider(activity, startAction) {
                setLastLocation(it)
                postLocation(it)
            }
        }
    }

    fun refreshLocation() {
        postLocation(getLastLocationOrDefault())
    }

    fun stop() {
        provider?.onDestroy()
    }

    fun startUpdates(activity: Activity) {
        provider?.startUpdates(activity)
    }

    fun postLocation(location: Location?) {
        // setValue delivers synchronously but is allowed only on the main thread; postValue works
        // from any thread but keeps only the latest value posted before the main thread dispatches
        // it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            locationLiveData.setValue(location)
        } else {
            locationLiveData.postValue(location)
        }
    }
}
