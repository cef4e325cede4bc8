/*
 * Contract for a map overlay. It is set up in a container with a store-selection listener and a
 * marker-loading callback, and it can then show store and own locations and markers, or clear
 * them. isReady reports whether it can take these calls.
 */
package app.map.overlay

import android.content.Context
import app.base.BaseActivity
import app.marker.MarkerModel
import app.marker.StoreLocation

interface MapOverlayController {

    fun showStoreLocation(storeLocation: StoreLocation?, context: Context)

    fun showMyLocation(myLocation: StoreLocation?, context: Context)

    fun clearOverlays()

    fun setMyLocationVisible(isVisible: Boolean, context: Context)

    /**
     * getMarkers is a callback the overlay can invoke to request markers, which then arrive
     * through showMarkers.
     */
    fun initialize(
        containerMapId: Int,
        activity: BaseActivity,
        mapHandler: StoreSelectionListener,
        getMarkers: () -> Unit
    )

    fun showMarkers(markers: List<MarkerModel>, context: Context)

    fun isReady(): Boolean
}
