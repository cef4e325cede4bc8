/*
 * Vertical adapter of store categories, each row holding a horizontal LimitedStoreList capped at
 * five stores. The adapter observes the location data until the first value arrives and stores it.
 * On bind, each category's stores are sorted by distance from that location when one is known.
 * Clicking a row's header opens the full store list for that category and places the same location
 * source in the shared cache for it.
 */
package app.store.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.it.swip.model.MapStore;
import com.it.swip.model.MerchantsSummary;
import com.it.swip.model.StoreCategory;
import com.it.swip.ui.activity.StoresListActivity;

import app.binding.StoreCategoryBinding;

import app.display.SortUtils;

import app.inject2.ShopCache;

import java.util.ArrayList;
import java.util.List;

public class StoreCategoryAdapter extends RecyclerView.Adapter<StoreCategoryAdapter.CategoryViewHolder>
        implements Observer<Location> {

    private final List<StoreCategory> categories;
    private final Context context;
    private final MutableLiveData<Location> locationData;
    protected MerchantsSummary merchants;
    /**
     * The first location received; each category's stores are sorted by it on bind.
     */
    private Location lastLocation;

    /**
     * A null category list becomes an empty one, and the given list is copied so the caller's
     * later changes do not reach the adapter. Observation starts at once and is not tied to any
     * lifecycle.
     */
    public StoreCategoryAdapter(Context context, List<StoreCategory> categories, MerchantsSummary summary, MutableLiveData<Location> locationData) {
        this.context = context;
        if (categories != null) {
            this.categories = new ArrayList<>(categories);
        } else {
            this.categories = new ArrayList<>();
        }
        this.merchants = summary;
        this.locationData = locationData;
        locationData.observeForever(this);
    }

    public List<StoreCategory> getCategories() {
        return categories;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StoreCategoryBinding binding = StoreCategoryBinding.inflate(
                LayoutInflater.from(context), parent, false);
        return new CategoryViewHolder(binding, locationData);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.bind(categories.get(position), lastLocation, merchants);
    }

    /**
     * Keeps only the first location and stops observing. No rebind is requested, so rows already
     * bound keep their earlier order until they are bound again.
     */
    @Override
    public void onChanged(Location location) {
        this.lastLocation = location;
        locationData.removeObserver(this);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Refills the same list instance, so a reference obtained from getCategories stays current.
     */
    public void setCategories(List<StoreCategory> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    /**
     * Each holder owns its own horizontal LimitedStoreList of up to five stores, which snaps to a
     * single item after a fling.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final StoreCategoryBinding binding;
        private final LimitedStoreList storesAdapter;
        private final MutableLiveData<Location> locationData;
        private StoreCategory category;
        @Deprecated
        private List<MapStore> stores = new ArrayList<>();

        public CategoryViewHolder(StoreCategoryBinding binding, MutableLiveData<Location> locationData) {
            super(binding.getRoot());
            this.binding = binding;
            this.locationData = locationData;
            binding.showAll.setOnClickListener(this::onHeaderClick);

            storesAdapter = new LimitedStoreList(5, locationData);

            binding.horizontalList.setLayoutManager(
                    new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));

            binding.horizontalList.setAdapter(storesAdapter);

            new LinearSnapHelper().attachToRecyclerView(binding.horizontalList);
        }

        private void onHeaderClick(View v) {
            openStores();
        }

        /**
         * Stores are sorted by distance only when a location is known; otherwise the category's
         * own order is kept.
         */
        public void bind(StoreCategory category, Location location, MerchantsSummary merchants) {
            this.category = category;
            binding.categoryName.setText(category.getCategoryName());

            List<MapStore> stores = category.getStores();
            if (location != null)
                SortUtils.sortStoresByDistance(stores, location);

            storesAdapter.setData(merchants, stores);

            this.stores = stores;
        }

        public void openStores() {
            Intent intent = new Intent(itemView.getContext(), StoresListActivity.class);
            intent.putExtra("category_id", category.getId());
            intent.putExtra("category_name", category.getCategoryName());
            // The location source goes into the shared cache before the list screen starts under
            // request code 401; the context must be an Activity.
            ShopCache.getInstance().setLocationSource(locationData);
            ((Activity) itemView.getContext()).startActivityForResult(intent, 401);
        }
    }
}
