/*
 * Lists merchants with a name and a logo fetched from the uploads server, and invokes a callback
 * with the tapped merchant. The list starts from the constructor argument and is replaced as a
 * whole through updateMerchants, which triggers a full redraw.
 */
package app.store.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MerchantItemBinding
import app.network.ApiClient
import app.order2.MerchantsStoresModel as MerchantStore
import com.it.swip.R

class MerchantListAdapter(
    private val onMerchantClicked: (MerchantStore) -> Unit,
    storesList: List<MerchantStore> = emptyList(),
) : RecyclerView.Adapter<MerchantListAdapter.MerchantViewHolder>() {

    private var merchants: List<MerchantStore> = storesList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MerchantViewHolder {
        val binding = MerchantItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MerchantViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return merchants.size
    }

    override fun onBindViewHolder(holder: MerchantViewHolder, position: Int) {
        // Positions outside the current list are ignored, which leaves the row unbound.
        if (position >= 0 && position < merchants.size) {
            holder.bind(merchants[position])
        }
    }

    /**
     * The new list reference is kept as given; notifyDataSetChanged rebinds every visible row.
     */
    fun updateMerchants(dataList: List<MerchantStore>) {
        merchants = dataList
        notifyDataSetChanged()
    }

    inner class MerchantViewHolder(
        private val binding: MerchantItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(merchantStore: MerchantStore) {
            // The logo URL is the uploads base URL followed by the merchant's profile image id.
            val logoUrl = ApiClient.uploadsUrl + merchantStore.profileImageId
            loadLogo(logoUrl)

            binding.title.text = merchantStore.name
            binding.root.setOnClickListener {
                onMerchantClicked(merchantStore)
            }
        }

        /**
         * Loads with Glide without the disk cache, shows a light gray placeholder until the image
         * arrives, and decodes in ARGB_8888.
         */
        private fun loadLogo(logoUrl: String) {
            com.bumptech.glide.Glide.with(itemView.context)
                .applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .placeholder(R.color.light_gray_tint)
                    .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888))
                .asDrawable()
                .load(logoUrl)
                .into(binding.icon)
        }

    }
}
