/*
 * Binds a list of merchant stores to rows showing each store's name and an icon downloaded from
 * the uploads URL. A click on a row reports the store's id and name through onItemClick, going
 * through a ThrottledClickListener set up with 500L. setStores swaps in a whole new list and
 * redraws every row.
 */
package app.preorder2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerStoreItemPreOrderBinding
import app.display.ThrottledClickListener
import app.network.ApiClient
import app.order2.MerchantsStoresModel as MerchantStore
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.it.swip.R
import order.OrderType
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PreOrderStoreAdapter(
    private val orderType: OrderType,
    private var stores: List<MerchantStore> = emptyList(),
    private val onItemClick: (pointId: String, storeName: String) -> Unit
)
    : RecyclerView.Adapter<PreOrderStoreAdapter.StoreViewHolder>()
{
    inner class StoreViewHolder(private val binding: RecyclerStoreItemPreOrderBinding)
        : RecyclerView.ViewHolder(binding.root)
    {
        fun bind(merchantStore: MerchantStore) {
            binding.tvTitle.text = merchantStore.name

            // Each icon is fetched again rather than read from the disk cache, and a grey
            // placeholder is shown until it loads; the URL is the uploads base with profileImageId
            // appended directly.
            Glide
                .with(itemView.context)
                .applyDefaultRequestOptions(RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.color.pinkish_grey_70)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                )
                .load("${ApiClient.uploadsUrl}${merchantStore.profileImageId}")
                .into(binding.ivIcon)

            // A fresh listener is set on every bind, so a recycled holder always reports the store
            // it currently shows.
            binding.llMerchant.setOnClickListener(object : ThrottledClickListener(500L) {
                override fun onThrottledClick(v: View) {
                    val name = merchantStore.name
                    val id = merchantStore.id
                    // Rows whose store has no id or no name ignore clicks.
                    if (id != null && name != null) {
                        onItemClick.invoke(id, name)
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val binding = RecyclerStoreItemPreOrderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StoreViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        holder.bind(stores[position])
    }

    override fun getItemCount() = stores.size

    /**
     * Replaces the list outright and rebinds every row, with no diffing, so scroll animations for
     * individual changes are lost.
     */
    fun setStores(data: List<MerchantStore>) {
        this.stores = data
        notifyDataSetChanged()
    }
}
