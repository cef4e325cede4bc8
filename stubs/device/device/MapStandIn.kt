/*
 * Stand-in for the map of Google Play services, which this host lacks: Robolectric has no Play
 * services, so the Maps SDK cannot load its renderer and never hands the app a map. Robolectric
 * shadows at that edge: the device answers that Play services are present (the app's own check),
 * the map fragment shows a blank view and hands getMapAsync a GoogleMap whose delegate (an
 * interface of the SDK, here a java Proxy) keeps the markers added and draws nothing; the bitmap
 * and camera factories wrap what they are given. The SDK's own GoogleMap and Marker, the clustering
 * library, MapPresenter and the rest of the map screen run as they are. Method names of the
 * delegates are those of play-services-maps 19.0.0. Registered by the map screen's test
 * (src/test/java/com/it/swip/map/MapScreenTest.kt).
 */
package device

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object MapStandIn {
    /** Where the markers of the last map handed out stand now. */
    val markers = mutableListOf<StandInMarker>()

    class StandInMarker(var position: LatLng, var tag: Any? = null)

    /** An [iface] whose calls [answer] takes first; the rest get a blank answer of their type. */
    @Suppress("UNCHECKED_CAST")
    fun <T> delegate(iface: Class<T>, answer: (Any, Method, Array<out Any?>) -> Any? = { _, _, _ -> Unit }): T =
        Proxy.newProxyInstance(iface.classLoader, arrayOf(iface)) { proxy, m, a ->
            val args = a ?: emptyArray()
            when (m.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "${iface.simpleName} stand-in"
                else -> answer(proxy, m, args).takeIf { it != Unit } ?: blank(m, args)
            }
        } as T

    private fun blank(m: Method, args: Array<out Any?>): Any? = when (m.returnType) {
        java.lang.Boolean.TYPE -> false
        Integer.TYPE -> 0
        java.lang.Float.TYPE -> 0f
        java.lang.Long.TYPE -> 0L
        java.lang.Double.TYPE -> 0.0
        IObjectWrapper::class.java -> ObjectWrapper.wrap(args.firstOrNull() ?: Any())
        CameraPosition::class.java -> CameraPosition(LatLng(55.7558, 37.6173), 12f, 0f, 0f)
        VisibleRegion::class.java -> LatLngBounds(LatLng(-85.0, -179.0), LatLng(85.0, 179.0)).let {
            VisibleRegion(it.southwest, it.southwest, it.northeast, it.northeast, it)
        }
        else -> if (m.returnType.isInterface && m.parameterCount == 0) delegate(m.returnType) else null
    }

    fun newMap(): GoogleMap {
        markers.clear()
        BitmapDescriptorFactory.zza(delegate(zzi::class.java))
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate::class.java))
        return GoogleMap(delegate(IGoogleMapDelegate::class.java) { _, m, args ->
            if (m.name == "addMarker") addMarker(args[0] as MarkerOptions) else Unit
        })
    }

    private fun addMarker(options: MarkerOptions): zzah {
        val marker = StandInMarker(options.position)
        markers += marker
        return delegate(zzah::class.java) { proxy, m, args ->
            when (m.name) {
                "zzg" -> System.identityHashCode(proxy)     // hashCode
                "zzE" -> proxy === args[0]                   // equals
                "zzj" -> marker.position                     // getPosition
                "zzw" -> { marker.position = args[0] as LatLng; null }   // setPosition
                "zzk" -> "m${markers.indexOf(marker)}"       // getId
                "zzi" -> ObjectWrapper.wrap(marker.tag ?: Any())      // getTag
                "zzz" -> { marker.tag = ObjectWrapper.unwrap(args[0] as IObjectWrapper); null }   // setTag
                "zzo" -> { markers.remove(marker); null }    // remove
                else -> Unit
            }
        }
    }
}

/** This device has Google Play services (the check the app makes before it takes the Google map). */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/** The map fragment: a blank view, and the map handed over once the fragment is in place. */
@Implements(SupportMapFragment::class)
class ShadowSupportMapFragment {
    @Implementation
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = FrameLayout(inflater.context)

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(MapStandIn.newMap()) }
    }
}
