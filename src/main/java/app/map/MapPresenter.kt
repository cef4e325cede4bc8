/*
 * Drives a Google Maps view of store markers. initialize swaps a fresh SupportMapFragment into the
 * given container. When the map arrives asynchronously, the callback builds a ClusterManager,
 * routes camera-idle and marker-click events through it, turns off the built-in UI controls and
 * then calls the supplied marker loader. Until then, and again after clearOverlays, map is null,
 * so isReady is false and the marker and camera methods do nothing. Store and user locations
 * animate to a box about 500 meters around the point; a null location falls back to fixed default
 * bounds.
 */
package app.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import app.base.BaseActivity
import app.map.cluster.MarkerClusterRenderer
import app.map.overlay.MapOverlayController
import app.map.overlay.StoreSelectionListener
import app.marker.MarkerModel
import app.marker.StoreLocation
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.it.swip.App
import com.it.swip.log.LogManager
import com.google.maps.android.clustering.ClusterManager
import com.google.android.gms.maps.SupportMapFragment

class MapPresenter : MapOverlayController {
    /**
     * Created in setupClusterManager only once the map exists, and nulled by clearOverlays; while
     * null, showMarkers ignores its input.
     */
    private var clusterManager: ClusterManager<MarkerModel>? = null
    private var map: com.google.android.gms.maps.GoogleMap? = null
    /**
     * Set by initialize and nulled by clearOverlays; every call through it is null-safe, so taps
     * after clearing are simply dropped.
     */
    var mapHandler: StoreSelectionListener? = null

    /**
     * Replaces the whole marker set rather than merging into it, and it only runs once both map
     * and cluster manager exist. Any exception is logged to LogManager instead of reaching the
     * caller.
     */
    override fun showMarkers(markers: List<MarkerModel>, context: Context) {
        try {
            if (map != null && clusterManager != null) {
                // clearItems() always runs before the new markers are added, and cluster() runs on both branches,
                // even for an empty list.
                clusterManager?.clearItems()
                if (markers.isEmpty()) {
                    clusterManager?.cluster()
                } else {
                    markers.forEach { clusterManager?.addItem(it) }
                    clusterManager?.cluster()
                }
            }
        } catch (e: Exception) {
            LogManager.instance.saveLog("setPickupStoreItems error $e", App.instance, "bug_swip_app")
        }
    }

    /**
     * A null location skips the animation and jumps straight to the fixed default bounds;
     * showMyLocation follows the same path.
     */
    override fun showStoreLocation(storeLocation: StoreLocation?, context: Context) {
        if (storeLocation != null) {
            val storeLatLng =
                LatLng(storeLocation.latitude, storeLocation.longitude)
            animateToMeters(context, storeLatLng)
        } else {
            moveCameraToDefault()
        }
    }

    override fun showMyLocation(myLocation: StoreLocation?, context: Context) {
        if (myLocation != null) {
            val myLatLng =
                LatLng(myLocation.latitude, myLocation.longitude)
            animateToMeters(context, myLatLng)
        } else {
            moveCameraToDefault()
        }
    }

    /**
     * True only between the getMapAsync callback and clearOverlays.
     */
    override fun isReady(): Boolean {
        return map != null
    }

    /**
     * Without fine or coarse permission the call is skipped silently; the catch also absorbs the
     * SecurityException the my-location setter can throw.
     */
    override fun setMyLocationVisible(isVisible: Boolean, context: Context) {
        try {
            if (hasLocationPermission(context)) {
                map?.isMyLocationEnabled = isVisible
            }
        } catch (e: Exception) {
            LogManager.instance.log("setEnabledLocationInMap error $e")
        }
    }

    private fun hasLocationPermission(context: Context): Boolean {
        val finePermission = androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val coarsePermission = androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Either grant is enough to enable the my-location layer.
        return finePermission == android.content.pm.PackageManager.PERMISSION_GRANTED ||
                coarsePermission == android.content.pm.PackageManager.PERMISSION_GRANTED
    }

    override fun initialize(
        containerMapId: Int,
        activity: BaseActivity,
        mapHandler: StoreSelectionListener,
        getMarkers: () -> Unit
    ) {
        // Stored before the fragment is created so it is already in place when the map-ready
        // callback wires the click listeners.
        this.mapHandler = mapHandler
        initMapFragment(
            containerMapId,
            activity,
            getMarkers
        )
    }

    override fun clearOverlays() {
        try {
            map?.isMyLocationEnabled = false
        } catch (e: Exception) {
            LogManager.instance.log("setEnabledLocationInMap error $e")
        }
        this.map = null
        clusterManager?.clearItems()
        clusterManager = null
        mapHandler = null
    }

    private fun initMapFragment(
        containerMapId: Int,
        activity: BaseActivity,
        getMarkersData: () -> Unit
    ) {
        val fm = activity.supportFragmentManager
        // Flushes queued fragment operations first so the replace below is not ordered behind
        // earlier pending transactions.
        fm.executePendingTransactions()
        val mapFragment = SupportMapFragment.newInstance()

        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state.
        fm.beginTransaction().replace(containerMapId, mapFragment)
            .commitAllowingStateLoss()
        // The order here matters: map is assigned first, then setupMap builds the cluster manager,
        // and only then does the loader run, so markers it delivers find everything ready.
        mapFragment.getMapAsync { map ->
            this.map = map
            val inflater = mapFragment.layoutInflater
            setupMap(activity, inflater)
            getMarkersData.invoke()
        }
    }

    /**
     * Registering click listeners on the cluster manager trips the lint check about overriding map
     * listener behaviour, which this annotation silences.
     */
    @SuppressLint("PotentialBehaviorOverride")
    private fun setupClusterManager(activity: BaseActivity, inflater: LayoutInflater) {
        this.map?.let {
            clusterManager =
                ClusterManager(activity, it)
            clusterManager?.let { clusterManager ->
                clusterManager.setRenderer(
                    MarkerClusterRenderer(
                        activity,
                        it,
                        clusterManager,
                        inflater
                    )
                )
                // A single-marker tap reports the store id and animates to the marker; returning
                // true consumes the tap, so the default info window and camera move do not run.
                clusterManager.setOnClusterItemClickListener { marker ->
                    mapHandler?.onStoreSelected(marker.storeId)
                    marker?.position?.let { markerPosition ->
                        animateToMeters(activity, markerPosition)
                    }
                    return@setOnClusterItemClickListener true
                }
                // Cluster taps are consumed with no action, so tapping a cluster neither zooms in
                // nor shows anything.
                clusterManager.setOnClusterClickListener {
                    return@setOnClusterClickListener true
                }
            }
        }
    }

    /**
     * Must run after map is assigned, because both the cluster setup and the listener wiring below
     * read it.
     */
    private fun setupMap(activity: BaseActivity, inflater: LayoutInflater) {
        setupClusterManager(activity, inflater)
        map?.let {
            // The cluster manager needs camera-idle events to recluster after zooming, and marker
            // clicks to dispatch them to the item listener set above.
            it.setOnCameraIdleListener(clusterManager)
            it.setOnMarkerClickListener(clusterManager)
            it.uiSettings.let { it1 ->
                it1.isZoomControlsEnabled = false
                it1.isCompassEnabled = false
                it1.isMyLocationButtonEnabled = false
                it1.isMapToolbarEnabled = false
                it1.isIndoorLevelPickerEnabled = false
            }
            // A tap on empty map clears the selection; a long press flies out to the wide regional
            // view.
            it.setOnMapClickListener { mapHandler?.onStoreCleared() }
            it.setOnMapLongClickListener { moveCameraToRegion() }
        }
    }

    /**
     * Animates to zoom level 6 around the same point used as the south-west corner of the default
     * bounds.
     */
    fun moveCameraToRegion() {
        val regionLatLng = LatLng(55.52823562088478, 37.35530197620392)
        val cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(regionLatLng, 6.0f)
        map?.animateCamera(cameraUpdate)
    }

    private fun animateToMeters(
        context: Context,
        point: LatLng,
        cancelableCallback: com.google.android.gms.maps.GoogleMap.CancelableCallback? = null,
        meters: Int = 500
    ) {
        try {
            // Screen height in pixels serves as both width and height for fitting the bounds; for
            // example, 800 dp at density 2.75 gives 2200 px.
            val heightPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                context.resources.configuration.screenHeightDp.toFloat(),
                context.resources.displayMetrics
            ).toInt()
            // With the default 500 meters the box spans about 1 km each way; it is fitted with 10
            // px padding and animated over 500 ms.
            val bounds = buildBounds(point, meters.toDouble())
            val update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, heightPx, heightPx, 10)
            map?.animateCamera(update, 500, cancelableCallback)
        } catch (e: Exception) {
            LogManager.instance.log("animateToMeters error $e")
        }
    }

    // Bounds spanning the given radius around the center in all four directions
    private fun buildBounds(center: LatLng, radiusMeters: Double): LatLngBounds {
        val builder = LatLngBounds.Builder()
        builder.include(com.google.maps.android.SphericalUtil.computeOffset(center, radiusMeters, 0.0))
            .include(com.google.maps.android.SphericalUtil.computeOffset(center, radiusMeters, 90.0))
            .include(com.google.maps.android.SphericalUtil.computeOffset(center, radiusMeters, 180.0))
            .include(com.google.maps.android.SphericalUtil.computeOffset(center, radiusMeters, 270.0))
        return builder.build()
    }

    fun moveCameraToDefault() {
        try {
            // Checked up front so that a missing map is logged separately from a failed camera
            // move.
            if (map == null) {
                LogManager.instance.log("GoogleMap is null")
                return
            }
            val southWest = LatLng(55.52823562088478, 37.35530197620392)
            val northEast = LatLng(55.95048988519728, 37.902651987969875)
            val bounds = LatLngBounds(southWest, northEast)

            map?.apply {
                try {
                    // newLatLngBounds without an explicit size throws if the map has not been laid
                    // out yet, which is the case the inner catch handles.
                    moveCamera(
                        com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            0
                        )
                    )
                } catch (e: Exception) {
                    LogManager.instance.log("GoogleMap moveCameraToDefault error $e")
                    // If the immediate move throws, the same move is retried inside the callback
                    // passed to setOnMapLoadedCallback.
                    this.setOnMapLoadedCallback {
                        moveCamera(
                            com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
                                bounds,
                                0
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            LogManager.instance.log("GoogleMap moveCameraToDefault error $e")
        }
    }
}
