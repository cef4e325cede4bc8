/*
 * Renders map markers from the cluster library: a group becomes one tinted badge bitmap, and a
 * single item becomes a bitmap drawn from an inflated marker layout, with a text snippet built
 * from the item's offer data. One IconGenerator serves both paths, so each path sets its own
 * content view before making the icon. The minimum cluster size set at construction decides,
 * through the inherited size check, which groups are drawn as badges.
 */
package app.map.cluster

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.binding.CustomMarkerBinding
import app.binding.MapClusterItemBinding
import app.marker.MarkerModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.it.swip.R
import com.it.swip.log.LogManager

class MarkerClusterRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<MarkerModel>,
    private val layoutInflater: LayoutInflater
) : DefaultClusterRenderer<MarkerModel>(context, map, clusterManager) {

    /**
     * Shared by cluster and item rendering, and its content view is swapped on every render, so
     * makeIcon always draws the layout set most recently.
     */
    private val iconGenerator = IconGenerator(context)

    init {
        // Drops the generator's default bubble frame so only the inflated layout appears in the
        // bitmap.
        iconGenerator.setBackground(null)
        // With a minimum of 1, any cluster holding at least one item passes the inherited size
        // check.
        setMinClusterSize(1)
    }

    private fun createIcon(itemName: String?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(itemName))
    }

    override fun onBeforeClusterRendered(cluster: Cluster<MarkerModel>, markerOptions: MarkerOptions) {
        val mapClusterBinding = MapClusterItemBinding.inflate(layoutInflater)

        // The drawable resource must be a GradientDrawable, or this cast throws.
        val bg = ContextCompat.getDrawable(context, R.drawable.map_cluster_background) as GradientDrawable
        bg.setColor(Color.parseColor("#6889FF"))

        // The background is applied after setContentView but before makeIcon, which is the step
        // that measures and draws the view into the bitmap.
        iconGenerator.setContentView(mapClusterBinding.root)
        mapClusterBinding.root.background = bg
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()))
    }

    override fun shouldRenderAsCluster(cluster: Cluster<MarkerModel>): Boolean {
        // Defers to the inherited size check, which uses the minimum set in init.
        return super.shouldRenderAsCluster(cluster)
    }

    override fun onBeforeClusterItemRendered(item: MarkerModel, markerOptions: MarkerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions)

        val binding = CustomMarkerBinding.inflate(layoutInflater)
        iconGenerator.setContentView(binding.root)

        val snippet = buildSnippet(
            item.snippetData?.discount,
            item.snippetData?.cashback,
            item.snippetData?.tags
        )

        // The text must be set before createIcon so the bitmap captures it; isGetName chooses the
        // title, otherwise the merchant name, and a null merchant name gives empty text.
        binding.customMarkerText.text = if (item.isGetName) item.title else (item.merchantName ?: "")
        markerOptions.icon(createIcon(item.title))
        // Centers the icon on the item's position instead of anchoring its bottom edge there.
        markerOptions.anchor(0.5f, 0.5f)
        markerOptions.snippet(snippet)
    }

    /**
     * The result always ends with one of the two payment labels, joined with " • " after the promo
     * label when that is present. For example, discount 5 and tags ["stp"] give "АКЦИЯ •
     * SELFIETOPAY", while discount 0, cashback null and tags null give "ОПЛАТА QR". Any exception
     * is logged and yields "".
     */
    private fun buildSnippet(discount: Double?, cashback: Double?, tags: List<String>?): String {
        return try {
            val snippetBuilder = StringBuilder()

            if ((discount != null && discount > 0) || (cashback != null && cashback > 0)) {
                snippetBuilder.append("АКЦИЯ")
            }

            if (tags?.contains("stp") == true) {
                snippetBuilder.apply {
                    append(if (isNotEmpty()) " • " else "")
                    append("SELFIETOPAY")
                }
            } else {
                snippetBuilder.apply {
                    append(if (isNotEmpty()) " • " else "")
                    append("ОПЛАТА QR")
                }
            }

            snippetBuilder.toString()
        } catch (e: Exception) {
            LogManager.logError("getMarkerSnippet error: ${e.message}")
            ""
        }
    }

}
