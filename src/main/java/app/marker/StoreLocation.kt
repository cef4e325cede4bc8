package app.marker

/**
 * A point the map centres on, in degrees.
 */
data class StoreLocation(
    val latitude: Double,
    val longitude: Double,
)
