/*
 * Adapts store data to the clustering library's ClusterItem so ClusterManager can position, title
 * and group each marker.
 */
package app.marker

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class MarkerModel(
    val storeId: String,
    val merchantId: String,
    val address: String?,
    val merchantName: String?,
    val storeName: String?,
    val latitude: Double?,
    val longitude: Double?,
    val snippetData: MarkerSnippetModel?,
    val isGetName: Boolean
) : ClusterItem {
    override fun getPosition(): LatLng {
        return if (latitude != null && longitude != null) {
            LatLng(latitude, longitude)
        } else {
            // Any marker missing a coordinate falls back to one fixed point, so all such markers
            // stack and cluster together there.
            LatLng(55.718248, 37.477184)
        }
    }

    override fun getTitle(): String {
        // The title prefers address, then store name, then merchant name, and otherwise returns an
        // empty string.
        return address ?: storeName ?: merchantName ?: ""
    }

    override fun getSnippet(): String? {
        return null
    }

    override fun getZIndex(): Float? {
        return null
    }
}
