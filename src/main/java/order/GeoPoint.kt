package order

import com.google.gson.annotations.SerializedName

/**
 * A point on the map, in degrees.
 */
data class GeoPoint(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
)
