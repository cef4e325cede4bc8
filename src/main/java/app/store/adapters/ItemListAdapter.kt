/*
 * Renders banner entries as store-style rows that show the merchant name, the bonus type with its
 * loyalty percentage, the distance and a logo, and passes the tapped banner to an optional
 * callback. The list is fixed at construction, and each row is rebound in full from its item.
 */
package app.store.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerStoreItemBinding
import app.display.DistanceFormatter
import app.display.ImageLoader
import app.display.ScheduleFormatter
import app.network.ApiClient
import com.it.swip.model.SmartBanner

class ItemListAdapter(
    private val items: List<SmartBanner>,
    private val onItemClicked: ((SmartBanner) -> Unit)?,
) : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = RecyclerStoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ItemViewHolder(private val viewBinding: RecyclerStoreItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(item: SmartBanner) {
            val distance = DistanceFormatter.formatMetersInt(item.distance)
            val bonusTypeName = ScheduleFormatter.getBonusTypeName(itemView.context, item.type)
            // For a bonus type name of "Cashback" and a loyalty of 5, the text is "Cashback 5%";
            // %% prints the literal percent sign.
            val text = String.format("%s %s%%", bonusTypeName, item.loyalty)

            // Set on every bind, so a recycled row reports its current item.
            itemView.setOnClickListener { onItemClicked?.invoke(item) }
            viewBinding.tvTitle.text = item.merchantName
            viewBinding.loyalty.text = text
            viewBinding.tvDistance.text = distance
            // Without a logoId no image is requested, and ivIcon is cleared.
            if (item.logoId == null) viewBinding.ivIcon.setImageDrawable(null)
            // The image URL is the uploads base URL followed by the logo id.
            item.logoId?.let { logoId ->
                ImageLoader.loadImage(itemView.context, ApiClient.uploadsUrl + logoId, viewBinding.ivIcon)
            }
        }
    }
}
