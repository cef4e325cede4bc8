/*
 * Bundles the markers to display with an optional, nullable location.
 */
package app.marker

data class MarkerData(
    val markers: List<MarkerModel>,
    val location: StoreLocation?
)
