/*
 * Gives view models a current user location fed from optional LiveData. On creation it collects
 * the LiveData as a flow in viewModelScope and forwards only non-null values to updateLocation.
 * When no LiveData is given, this is reported to analytics instead. Subclasses read the result
 * through requireUserLocation, which throws until a location has been stored.
 */
package location

import app.analytics.Analytics
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import location2.LocationController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

abstract class BaseViewModelWithLocation(private val userLocationLiveData: LiveData<Location>?) :
    ViewModel() {

    var userLocation: Location? = null
        private set

    /**
     * Set once a location is stored; requireUserLocation relies on this flag rather than on
     * userLocation being non-null.
     */
    private var hasUserLocation = false

    init {
        viewModelScope.launch {
            if (userLocationLiveData != null) {
                userLocationLiveData.asFlow().collect(LocationCollector(this@BaseViewModelWithLocation))
            } else {
                Analytics.report("userLocationLiveData is null")
            }
        }
    }

    // При null берётся местоположение по умолчанию; после первого значения сохранённое местоположение заменяется новым
    private fun updateLocation(location: Location?) {
        if(location == null) {
            userLocation = LocationController.getLastLocationOrDefault()
            hasUserLocation = true
        } else if(!hasUserLocation) {
            userLocation = location
            hasUserLocation = true
        } else {
            // After the first fix the stored Location object is replaced rather than
            // updated in place.
            userLocation = location
        }

    }

    @Throws(RuntimeException::class)
    protected fun requireUserLocation(): Location {
        if (hasUserLocation) {
            return userLocation!!
        } else {
            // Reached when the location is read before the first one arrives, and on every call
            // when the LiveData was null.
            throw RuntimeException("User location is required!")
        }
    }

    private class LocationCollector(val base: BaseViewModelWithLocation) : FlowCollector<Location?> {
        override suspend fun emit(location: Location?) {
            if (location != null) {
                base.updateLocation(location)
            }
        }
    }
}
