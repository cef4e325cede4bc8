package geo

import com.google.android.gms.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Spherical destination-point formula: start point, distance and bearing → new LatLng.
 */
object GeoMath {
    /**
     * Mean Earth radius in metres, so distance must also be given in metres.
     */
    private const val EARTH_RADIUS_METERS = 6371009.0

    /**
     * Given a point, distance (m) and bearing (deg), compute the destination.
     */
    @JvmStatic
    fun destinationPoint(
        from: LatLng,
        distance: Double,
        heading: Double
    ): LatLng {
        val p1Lat: Double = Math.toRadians(from.latitude)
        val p1Lng: Double = Math.toRadians(from.longitude)

        // Angular distance in radians: 111195 m gives about 0.01745 rad, one degree of arc.
        val phi = distance / EARTH_RADIUS_METERS
        // A heading of 0 moves north and 90 moves east.
        val theta = Math.toRadians(heading)

        // This is the sine of the destination latitude; asin below turns it into the angle.
        val newLat = sin(p1Lat) * cos(phi) + cos(p1Lat) * sin(phi) * cos(theta)
        val newLng = p1Lng + atan2(
            sin(theta) * sin(phi) * cos(p1Lat),
            cos(phi) - sin(p1Lat) * newLat
        )

        return LatLng(
            Math.toDegrees(asin(newLat)),
            Math.toDegrees(newLng)
        )
    }
}
