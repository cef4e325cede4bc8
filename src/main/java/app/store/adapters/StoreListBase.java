/*
 * Binds map stores to RecyclerView rows and keeps a merchants summary that marks stores with new
 * programs. setData replaces both the summary and the stores, while updateMerchants replaces only
 * the summary; each calls notifyDataSetChanged, so every visible row is rebound. The location is
 * read from the LiveData when a row is bound and is not observed, so distances change only when
 * rows are rebound. Each holder keeps the store it last bound, and its click listener reads that
 * store to open the merchant screen.
 */
package app.store.adapters;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.it.swip.model.MapStore;
import com.it.swip.model.MerchantPrograms;
import com.it.swip.model.MerchantsSummary;
import com.it.swip.model.StoreWithPrograms;
import com.it.swip.ui.activity.merchant_activity.MerchantActivity;

import java.util.List;

import app.binding.RecyclerStoreItemBinding;
import app.display.DistanceFormatter;
import app.display.ImageLoader;
import app.network.ApiClient;
import order.OrderType;

/**
 * Rows for map stores: the merchant's name, the store's address and order types, a new-promo badge
 * for stores with unviewed programs, and the distance from the latest location while location is
 * on. A row opens the store's merchant screen, whose result arrives with request code 100.
 */
public class StoreListBase extends RecyclerView.Adapter<StoreListBase.StoreViewHolder> {
    /**
     * This LiveData is read by bind but never observed. While it holds no value, the distance
     * stays hidden.
     */
    private final MutableLiveData<Location> locationData;
    /**
     * Fixed at construction; when it is false, no distance is shown whatever the LiveData holds.
     */
    private final boolean locationEnabled;
    protected List<MapStore> stores;
    private MerchantsSummary merchants;

    public StoreListBase(MutableLiveData<Location> locationData, boolean locationEnabled) {
        this.locationData = locationData;
        this.locationEnabled = locationEnabled;
    }

    public void setData(MerchantsSummary merchants, List<MapStore> stores) {
        this.merchants = merchants;
        this.stores = stores;
        notifyDataSetChanged();
    }

    public void updateMerchants(MerchantsSummary merchants) {
        this.merchants = merchants;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // While no stores have been set, the list counts as empty.
        return stores == null ? 0 : stores.size();
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreViewHolder(RecyclerStoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        holder.bind(stores.get(position));
    }

    /**
     * Returns true only when the summary is present and valid and, under an entry with the store's
     * merchant id, lists the store's own id. A matching merchant alone is not enough.
     */
    private boolean hasNewPrograms(MapStore store) {
        if (merchants == null || !merchants.isValid()) return false;
        for (MerchantPrograms merchantPrograms : merchants.getMerchantsMap()) {
            if (!merchantPrograms.getMerchantId().equals(store.getMerchant().id)) continue;
            for (StoreWithPrograms storeWithPrograms : merchantPrograms.getStoreWithPrograms()) {
                if (storeWithPrograms.getStoreId().equals(store.getStore().getId())) return true;
            }
        }
        return false;
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerStoreItemBinding binding;
        private MapStore store;

        public StoreViewHolder(RecyclerStoreItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once per holder and reads the store field at click time, so a
            // recycled holder opens the store it shows now.
            binding.llMerchant.setOnClickListener(v -> openMerchant());
        }

        private void openMerchant() {
            // The row's context must be an Activity, because the intent is started for a result
            // through a cast to one.
            Intent intent = new Intent(itemView.getContext(), MerchantActivity.class);
            intent.putExtra("id", store.getMerchant().id);
            intent.putExtra("storeId", store.getStore().getId());
            ((Activity) itemView.getContext()).startActivityForResult(intent, 100);
        }

        void bind(MapStore store) {
            this.store = store;
            binding.tvTitle.setText(store.getTitle());
            binding.storeAddress.setText(store.getAddress());
            List<OrderType> orderTypes = store.getAvailableOrderTypes();
            binding.icDelivery.setVisibility(orderTypes != null && orderTypes.contains(OrderType.DELIVERY) ? View.VISIBLE : View.GONE);
            binding.icPickup.setVisibility(orderTypes != null && orderTypes.contains(OrderType.PICKUP) ? View.VISIBLE : View.GONE);
            binding.storeItemNewPromo.setVisibility(hasNewPrograms(store) ? View.VISIBLE : View.GONE);
            // The loyalty line is hidden for every row of this list.
            binding.loyalty.setVisibility(View.GONE);

            Location location = locationData.getValue();
            if (locationEnabled && location != null) {
                float[] results = new float[1];
                // distanceBetween writes the straight-line distance in metres into results[0],
                // which the formatter turns into display text.
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        store.getStore().getLatitude(), store.getStore().getLongitude(), results);
                binding.tvDistance.setText(DistanceFormatter.INSTANCE.formatMeters(results[0]));
                binding.llDistance.setVisibility(View.VISIBLE);
            } else {
                binding.llDistance.setVisibility(View.GONE);
            }

            // The icon URL is the uploads base URL followed directly by the merchant's profile
            // image id.
            ImageLoader.loadImage(itemView.getContext(),
                    ApiClient.INSTANCE.getUploadsUrl() + store.getMerchant().profileImageId, binding.ivIcon);
        }
    }
}
