/*
 * Store list adapter that shows at most a fixed number of stores. It takes its location-enabled
 * flag from the location controller once, at construction.
 */
package app.store.adapters;

import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import com.it.swip.App;

import location2.LocationController;

public class LimitedStoreList extends StoreListBase {
    private final int limit;

    public LimitedStoreList(int limit, MutableLiveData<Location> locationData) {
        super(locationData, LocationController.Companion.isLocationEnabled2(App.Companion.getInstance()));
        this.limit = limit;
    }

    @Override
    public int getItemCount() {
        if (stores == null) {
            return 0;
        }
        // With limit 5, a list of 12 stores shows 5 rows and a list of 3 shows 3.
        return Math.min(stores.size(), limit);
    }
}
