/*
 * Process-wide holder for store lists, banner lists and a location LiveData. The values live in
 * static fields, so every ShopCache instance reads and writes the same data. The list getters
 * return null until their setters have run.
 */
package app.inject2;

import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import com.it.swip.model.MapStore;
import com.it.swip.model.SmartBanner;

import java.util.List;

public class ShopCache {

    private static List<MapStore> vehicles;
    private static MutableLiveData<Location> locationSource;
    private static List<SmartBanner> stations;

    private static ShopCache _instance;

    public List<MapStore> getVehicles() {
        return vehicles;
    }

    public MutableLiveData<Location> getLocationSource() {
        // While unset, each call returns a new empty MutableLiveData that is not stored, so later calls get a
        // different object.
        if (locationSource == null) {
            return new MutableLiveData<Location>();
        }
        return locationSource;
    }

    public List<SmartBanner> getStations() {
        return stations;
    }

    public void setVehicles(List<MapStore> vehicles) {
        ShopCache.vehicles = vehicles;
    }

    public void setLocationSource(MutableLiveData<Location> locationSource) {
        ShopCache.locationSource = locationSource;
    }

    public void setStations(List<SmartBanner> stations) {
        ShopCache.stations = stations;
    }

    private ShopCache() {
    }

    public static ShopCache getInstance() {
        // Creates the instance on the first call and returns that same instance on later calls.
        if (null == _instance) {
            _instance = new ShopCache();
        }
        return _instance;
    }
}
