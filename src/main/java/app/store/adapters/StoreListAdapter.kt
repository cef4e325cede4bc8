/*
 * Lists merchant stores with a name, address, distance, delivery and pickup icons and a logo, and
 * reports the merchant id and store id of a tapped row. The list and the location-enabled flag are
 * set at construction and replaced together through updateStores, which redraws every row. Each
 * view holder keeps the parent's context to look up the fallback name string.
 */
package app.store.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerStoreItemBinding
import app.display.DistanceFormatter
import app.network.ApiClient
import app.store.MerchantStoreLightModel
import com.it.swip.R
import java.util.UUID
import order.OrderType

class StoreListAdapter(
    private val onStoreClicked: (merchantId: String?, storeId: String?) -> Unit,
    storesList: List<MerchantStoreLightModel> = emptyList(),
    isLocationEnabled: Boolean,
) : RecyclerView.Adapter<StoreListAdapter.StoreViewHolder>() {

    private var stores: List<MerchantStoreLightModel> = storesList
    /**
     * Read at bind time, so a change shows only after updateStores triggers a rebind.
     */
    private var locationEnabled = isLocationEnabled


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val binding = RecyclerStoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoreViewHolder(binding, parent.context)
    }

    override fun getItemCount(): Int {
        return stores.size
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        if (position >= 0 && position < stores.size) {
            holder.bind(stores[position])
        }
    }

    fun updateStores(dataList: List<MerchantStoreLightModel>, isLocationEnabled: Boolean) {
        stores = dataList
        locationEnabled = isLocationEnabled
        notifyDataSetChanged()
    }

    inner class StoreViewHolder(
        private val binding: RecyclerStoreItemBinding,
        private val context: Context,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(merchantStore: MerchantStoreLightModel) {
            // The loyalty field of the shared row layout is always hidden here.
            binding.loyalty.visibility = View.GONE
            if (locationEnabled) {
                binding.tvDistance.visibility = View.VISIBLE
                // Distance is shown only while location is enabled, and it is converted to Float
                // for formatMeters.
                binding.tvDistance.text = DistanceFormatter.formatMeters(merchantStore.distance.toFloat())
            } else {
                binding.tvDistance.visibility = View.GONE
            }

            bindNameAndAddress(merchantStore.name, merchantStore.address ?: "")
            bindOrderTypes(merchantStore.availableOrderTypes ?: emptyList())
            // An empty profile image id is passed, so a missing logoId clears the icon instead of
            // loading another image.
            loadProfileImage(merchantStore.logoId, "")

            binding.shadowLayout.setOnClickListener {
                // Null ids are sent as empty strings, so the callback never receives null even
                // though its parameters are nullable.
                onStoreClicked(merchantStore.merchantId ?: "", merchantStore.id ?: "")
            }
        }

        /**
         * Uses the same Glide setup as the merchant list: no disk cache, a light gray placeholder
         * and ARGB_8888 decoding.
         */
        private fun loadLogo(logoUrl: String) {
            com.bumptech.glide.Glide.with(itemView.context)
                .applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .placeholder(R.color.light_gray_tint)
                    .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888))
                .asDrawable()
                .load(logoUrl)
                .into(binding.ivIcon)
        }

        private fun bindNameAndAddress(name: String?, address: String) {
            // A null or blank name falls back to the unknown string.
            binding.tvTitle.text = name?.ifBlank { null } ?: context.getString(R.string.unknown)
            binding.storeAddress.text = address
        }

        private fun hasOrderType(type: OrderType, orderTypes: List<OrderType>): Boolean {
            return orderTypes.any { it == type }
        }

        // The logo id takes precedence over the profile image id.
        private fun loadProfileImage(logoId: UUID?, profileImageId: String?) {
            // When neither id is present, ivIcon is cleared.
            if (logoId != null) {
                val logoUrl = ApiClient.uploadsUrl + logoId
                loadLogo(logoUrl)
            } else if (!TextUtils.isEmpty(profileImageId)) {
                val logoUrl = ApiClient.uploadsUrl + profileImageId
                loadLogo(logoUrl)
            } else {
                // Clearing the Glide request keeps an earlier load from filling this recycled view
                // later.
                com.bumptech.glide.Glide.with(itemView.context).clear(binding.ivIcon)
                binding.ivIcon.setImageDrawable(null)
            }
        }

        /**
         * Each icon is visible only when the matching order type is in the list; an empty list
         * hides both.
         */
        private fun bindOrderTypes(orderTypes: List<OrderType>) {
            binding.icDelivery.visibility =
                if (hasOrderType(OrderType.DELIVERY, orderTypes)) View.VISIBLE else View.GONE
            binding.icPickup.visibility =
                if (hasOrderType(OrderType.PICKUP, orderTypes)) View.VISIBLE else View.GONE
        }

    }
}
