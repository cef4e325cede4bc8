/*
 * Implements MapOverlayController on top of a Huawei Mobile Services map. initialize places a new
 * SupportMapFragment in the given container; once the map arrives asynchronously, it is stored,
 * its UI is configured, and only then is getMarkers called. The stored map is shared state that
 * every marker and camera method reads, and each of them does nothing while it is null, that is,
 * before the async callback or after clearOverlays. Each marker carries its store id as its tag,
 * and a marker click hands that id to mapHandler.
 */
package app.map2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.MarkerOptions
import com.it.swip.R
import com.it.swip.log.LogManager
import app.base.BaseActivity
import app.bitmap.TitleBitmapRenderer
import androidx.core.content.ContextCompat
import app.map.overlay.MapOverlayController
import app.map.overlay.StoreSelectionListener
import app.marker.MarkerModel
import app.marker.StoreLocation

class HuaweiMapView: MapOverlayController {

    /**
     * Set only inside the getMapAsync callback and cleared by clearOverlays; isReady reports
     * whether it is set.
     */
    private var map: HuaweiMap? = null
    var mapHandler: StoreSelectionListener? = null

    override fun initialize(
        containerMapId: Int,
        activity: BaseActivity,
        mapHandler: StoreSelectionListener,
        getMarkers: () -> Unit
    ) {
        try {
            this.mapHandler = mapHandler

            MapsInitializer.initialize(activity)

            // Runs any queued fragment transactions first, so the replace below is applied after
            // them rather than queued behind them.
            activity.supportFragmentManager.executePendingTransactions()
            val mapFragment = SupportMapFragment.newInstance()

            activity.supportFragmentManager
                .beginTransaction()
                .replace(containerMapId, mapFragment)
                .commitAllowingStateLoss()

            mapFragment.getMapAsync { map ->
                try {
                    // Assigned before setupMapUi because setupMapUi reaches the map through this
                    // field, and markers requested by getMarkers need it too.
                    this@HuaweiMapView.map = map
                    setupMapUi()
                    getMarkers.invoke()
                } catch (e: Exception) {
                    LogManager.instance.log("HuaweiMapView bindMap getMapAsync error $e")
                }
            }

        } catch (e: Exception) {
            LogManager.instance.log("HuaweiMapView bindMap error $e")
        }
    }

    override fun showMarkers(
        markers: List<MarkerModel>,
        context: Context,
    ) {
        // Markers are only added, never removed here, so calling this twice with the same list
        // draws duplicate markers.
        markers.forEach {
            addMerchantMarker(
                context = context,
                title = it.title,
                storeId = it.storeId,
                latitude = it.latitude,
                longitude = it.longitude
            )
        }
    }

    private fun addMerchantMarker(
        context: Context,
        title: String,
        storeId: String,
        latitude: Double?,
        longitude: Double?
    ) {
        // A store missing either coordinate is skipped silently, as is every marker while the map
        // is not ready yet.
        if (latitude != null && longitude != null) {
            val map = map ?: return
            try {
                val icon = BitmapDescriptorFactory.fromBitmap(
                    TitleBitmapRenderer.renderTitleToBitmap(
                        context = context,
                        title = title
                    )
                )

                // The store id is stored as the marker tag so the click listener in setupMapUi can
                // read it back as a String.
                map.addMarker(
                    MarkerOptions()
                        .position(LatLng(latitude, longitude))
                        .title(title)
                        .icon(icon)
                )
                    .tag = storeId

            } catch (e: Exception) {
                LogManager.instance.log("addMerchantStoreMarkers error $e")
            }
        }
    }


    override fun showMyLocation(myLocation: StoreLocation?, context: Context) {
        // A null location falls back to the fixed default bounds instead of leaving the camera
        // where it is.
        if (myLocation != null)
            animateToLocation(myLocation)
        else
            moveCameraToDefaultBounds()
    }

    override fun showStoreLocation(
        storeLocation: StoreLocation?,
        context: Context
    ) {
        if (storeLocation != null)
            animateToLocation(storeLocation)
        else
            moveCameraToDefaultBounds()
    }

    /**
     * Turns off the location layer before dropping the map, then releases the handler so no
     * further store selections are delivered.
     */
    override fun clearOverlays() {
        try {
            map?.setMyLocationEnabled(false)
        } catch (e: Exception) {
            LogManager.instance.log("setEnabledLocationInMap error $e")
        }
        map = null
        mapHandler = null
    }

    override fun setMyLocationVisible(isVisible: Boolean, context: Context) {
        try {

            // Without fine or coarse location permission the call returns without changing the
            // layer.
            if (!hasLocationPermission(context))
                return

            val map = map ?: return

            // The location button is switched off both before and after toggling the layer, so it
            // stays hidden whatever isVisible is.
            map.uiSettings.setMyLocationButtonEnabled(false)

            map.setMyLocationEnabled(isVisible)

            map.uiSettings.setMyLocationButtonEnabled(false)

        } catch (e: Exception) {
            LogManager.instance.log("setEnabledLocationInMap error $e")
        }
    }

    override fun isReady(): Boolean {
        return map != null
    }

    /**
     * Either permission is enough; for example, coarse granted and fine denied yields true.
     */
    private fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||

                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Zoom defaults to 15 for both the user's and a store's location.
     */
    private fun animateToLocation(location: StoreLocation, zoom: Float = 15f) {
        map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(location.latitude, location.longitude),
                zoom
            )
        )
    }

    /**
     * Disables the compass, toolbar, location button, rotation and tilt, leaving pan and zoom
     * gestures on.
     */
    private fun setupMapUi() {
        map?.apply {
            uiSettings.apply {
                isCompassEnabled = false
                isMapToolbarEnabled = false
                isMyLocationButtonEnabled = false
                isRotateGesturesEnabled = false
                isTiltGesturesEnabled = false
            }

            isMyLocationEnabled = false

            // Expects the String store id set in addMerchantMarker; returning true marks the click
            // as handled.
            setOnMarkerClickListener { marker ->
                val storeId = marker.tag as String
                mapHandler?.onStoreSelected(storeId)
                true
            }

            // Nudges the zoom by 0.1 once the map has loaded; moveCameraToDefaultBounds may
            // replace this callback with its own.
            setOnMapLoadedCallback {
                animateCamera(
                    CameraUpdateFactory.zoomBy(0.1f)
                )
            }

            // A long press anywhere animates back to the default point at zoom 6.
            setOnMapLongClickListener {
                moveCameraToDefault()
            }

            setOnMapClickListener { }
        }
    }

    fun moveCameraToDefault() {
        val updatedCameraWithZoom = CameraUpdateFactory.newLatLngZoom(
            LatLng(
                55.52823562088478,
                37.35530197620392
            ), 6f
        )

        map?.animateCamera(updatedCameraWithZoom)
    }

    /**
     * Fits the camera to a fixed rectangle with zero padding, given by its south-west and
     * north-east corners.
     */
    fun moveCameraToDefaultBounds() {
        try {
            if (map == null) {
                LogManager.instance.log("HuaweiMap is null")
                return
            }

            val southwest = LatLng(55.52823562088478, 37.35530197620392)
            val northeast = LatLng(55.95048988519728, 37.902651987969875)

            val bounds = LatLngBounds(
                southwest,
                northeast
            )

            val map = map ?: return

            try {
                map.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds, 0
                    )
                )
            } catch (error: Exception) {
                // If animating to bounds throws, the same bounds are applied with moveCamera once
                // the map has loaded; this replaces the zoom-nudge callback set in setupMapUi.
                LogManager.instance.log("moveCameraToDefault error $error")

                map.setOnMapLoadedCallback {
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            0
                        )
                    )
                }
            }

        } catch (e: Exception) {
            LogManager.instance.log("HuaweiMap moveCameraToDefault error $e")
        }
    }
}
