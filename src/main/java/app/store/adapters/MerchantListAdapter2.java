/*
 * Paged RecyclerView adapter for store rows. Near the end of the list, a scroll listener asks the
 * OnLoadMoreListener for the next 20 rows and shows a footer row while it waits. setItems and
 * appendItems then remove that footer and use the page size to decide whether more pages exist.
 * The flags loadingMore, endReached and scrollListenerRemoved are shared between the listener and
 * those methods. Each store row shows distance, address, delivery and pickup icons, title, image
 * and a promo badge looked up in the merchants summary, and opens the merchant screen when
 * clicked.
 */
package app.store.adapters;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.it.swip.model.MerchantPrograms;
import com.it.swip.model.MerchantsSummary;
import com.it.swip.model.StoreWithPrograms;
import com.it.swip.ui.activity.merchant_activity.MerchantActivity;

import app.binding.LoadingPageBinding;
import app.binding.RecyclerStoreItemBinding;
import app.display.DistanceFormatter;
import app.display.ImageLoader;
import app.network.ApiClient;
import app.store.ListItem;

import order.OrderType;

import app.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class MerchantListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MutableLiveData<Location> locationData;
    private OnLoadMoreListener listener;
    private List<ListItem> items = new ArrayList<>();
    /**
     * True from the moment the footer is added until removeLoadingItem runs; while set, the scroll
     * listener sends no further requests.
     */
    private boolean loadingMore;
    /**
     * Set when the last page had fewer than 20 items; the scroll listener then detaches itself.
     */
    private boolean endReached;
    private MerchantsSummary merchants;
    private RecyclerView recyclerView;
    /**
     * Records that the scroll listener has detached, so setItems knows it must attach a new one.
     */
    private boolean scrollListenerRemoved;

    public MerchantListAdapter2(MutableLiveData<Location> locationData) {
        this.locationData = locationData;
    }

    /**
     * Needs a LinearLayoutManager already set on the view; without one, no listener is attached
     * and no paging happens.
     */
    private void attachScrollListener(RecyclerView rv) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        if (layoutManager == null) return;

        final LinearLayoutManager lm = layoutManager;

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (loadingMore) return;
                // Once the end is reached, this listener removes itself. It returns when the
                // adapter is attached again or setItems supplies a full page.
                if (endReached) {
                    scrollListenerRemoved = true;
                    recyclerView.removeOnScrollListener(this);
                    return;
                }

                // Read before the footer is added, so this is the number of rows loaded so far and
                // becomes the next request's offset. With 20 rows, a request fires once the last
                // visible position reaches 17, since 20 > 17 + 3 is false.
                int offset = lm.getItemCount();

                // Request the next page once the list is scrolled close to its end
                if (offset > lm.findLastVisibleItemPosition() + 3) return;

                if (items.isEmpty()) return;

                // A footer as the last row means a request is already pending.
                if (items.get(items.size() - 1) instanceof LoadingItem) return;

                // The footer is added before the callback, so a listener that answers
                // synchronously finds it and removes it.
                addLoadingItem();

                if (listener != null) {
                    // Page size 20 matches the threshold in updateEndReached.
                    listener.onLoadMore(20, offset);
                }
            }
        });
    }

    /**
     * Always clears loadingMore, even when no footer is present; it removes the last row only if
     * that row is the footer.
     */
    private void removeLoadingItem() {
        loadingMore = false;

        if (items.isEmpty()) return;

        ListItem last = items.get(items.size() - 1);
        if (last instanceof LoadingItem) {
            items.remove(items.size() - 1);
            // After the removal, size equals the footer's former index.
            notifyItemRemoved(items.size());
        }
    }

    private void addLoadingItem() {
        loadingMore = true;
        items.add(new LoadingItem());
        notifyItemInserted(items.size() - 1);
    }

    private void updateEndReached(List<ListItem> newItems) {
        // A page shorter than 20 ends paging: a page of 20 keeps it going, while 7 or 0 stops it.
        endReached = newItems.size() < 20;
    }

    /**
     * The footer is removed before startIndex is taken, so new rows start where the footer was. An
     * empty page still updates endReached but inserts nothing.
     */
    public void appendItems(List<ListItem> addedItems) {
        removeLoadingItem();

        updateEndReached(addedItems);

        if (addedItems.isEmpty()) return;

        int startIndex = items.size();

        items.addAll(addedItems);
        notifyItemRangeInserted(startIndex, addedItems.size());
    }

    public void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Triggers a full rebind because the promo badge on any row may depend on the summary.
     */
    public void setMerchants(MerchantsSummary merchants) {
        this.merchants = merchants;
        notifyDataSetChanged();
    }

    /**
     * Uses newItems itself rather than a copy, and an empty list leaves the current rows in place.
     * A full page reattaches a scroll listener that detached earlier at the end of the list.
     */
    public void setItems(List<ListItem> newItems) {
        removeLoadingItem();

        updateEndReached(newItems);

        if (!endReached && scrollListenerRemoved && recyclerView != null) {
            scrollListenerRemoved = false;
            attachScrollListener(recyclerView);
        }

        if (newItems.isEmpty()) return;

        this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        // Type 2 marks the footer and 1 a store row; onCreateViewHolder maps each type back to its
        // holder.
        if (item instanceof LoadingItem) return 2;
        else return 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        // Keeps the view so setItems can reattach the listener later; every attach adds a new
        // listener.
        recyclerView = view;
        scrollListenerRemoved = false;
        attachScrollListener(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        // Footer rows show only the loading layout and have nothing to bind; all other rows come
        // from type 1 and are StoreViewHolders.
        if (item instanceof LoadingItem) {
            return;
        }

        ((StoreViewHolder) holder).bind(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            LoadingPageBinding binding =
                    LoadingPageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            return new FooterViewHolder(binding);
        } else {
            RecyclerStoreItemBinding binding =
                    RecyclerStoreItemBinding
                            .inflate(LayoutInflater.from(parent.getContext()), parent, false);

            return new StoreViewHolder(binding);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int limit, int offset);
    }

    private static class LoadingItem extends ListItem {

    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(LoadingPageBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Also observes location, so its distance can be recomputed from a live position.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder implements Observer<Location> {
        private final RecyclerStoreItemBinding binding;
        private ListItem item;

        public StoreViewHolder(RecyclerStoreItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.llMerchant.setOnClickListener(this::onItemClick);
        }

        /**
         * Linear scan comparing entries by reference.
         */
        private boolean containsType(OrderType orderType, List<OrderType> orderTypes) {
            for (OrderType type : orderTypes) {
                if (type == orderType) return true;
            }
            return false;
        }

        private void onItemClick(View view) {
            openMerchant();
        }

        /**
         * The row's context must be an Activity, which receives the result under request code 100.
         */
        private void openMerchant() {
            Intent intent = new Intent(itemView.getContext(), MerchantActivity.class);
            intent.putExtra("id", item.getMerchantId());
            intent.putExtra("storeId", item.getStoreId());
            ((Activity) itemView.getContext()).startActivityForResult(intent, 100);
        }

        private void bindDistance(Location location) {

            binding.llDistance.setVisibility(View.VISIBLE);
            float[] results = new float[1];
            // distanceBetween writes the distance in meters from the given location to the store
            // into results[0].
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), item.getLatitude(), item.getLongitude(), results);

            binding.tvDistance.setText(DistanceFormatter.INSTANCE.formatMeters(results[0]));
        }

        /**
         * The badge is hidden first so a recycled row never keeps a previous store's badge. It is
         * shown when the summary has an entry matching both the item's merchant id and store id. A
         * null or invalid summary is logged and the badge stays hidden.
         */
        private void updateProgramVisibility(ListItem item, TextView newPromo) {
            newPromo.setVisibility(View.GONE);

            if (merchants == null) {
                Analytics.d("merchantWithPrograms is null");
                return;
            }
            if (!merchants.isValid()) {
                Analytics.d("merchantWithPrograms is not valid");
                return;
            }

            for (MerchantPrograms merchantPrograms : merchants.getMerchantsMap()) {
                if (merchantPrograms.getMerchantId().equals(item.getMerchantId())) {
                    for (StoreWithPrograms storeWithPrograms : merchantPrograms.getStoreWithPrograms()) {
                        if (storeWithPrograms.getStoreId().equals(item.getStoreId())) {
                            newPromo.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        }

        public void bind(ListItem item) {
            this.item = item;

            // Every view is set in both branches because holders are reused across different
            // stores.
            if (item.getDistance() != null) {
                binding.llDistance.setVisibility(View.VISIBLE);
                binding.tvDistance.setText(DistanceFormatter.INSTANCE.formatMeters(item.getDistance().floatValue()));
            } else {
                binding.llDistance.setVisibility(View.GONE);
            }

            binding.storeAddress.setText(item.getAddress());

            if (containsType(OrderType.DELIVERY, item.getOrderTypes())) {
                binding.icDelivery.setVisibility(View.VISIBLE);
            } else {
                binding.icDelivery.setVisibility(View.GONE);
            }
            if (containsType(OrderType.PICKUP, item.getOrderTypes())) {
                binding.icPickup.setVisibility(View.VISIBLE);
            } else {
                binding.icPickup.setVisibility(View.GONE);
            }

            binding.tvTitle.setText(item.getTitle());

            updateProgramVisibility(item, binding.storeItemNewPromo);
            binding.loyalty.setVisibility(View.GONE);

            // The image URL is the API uploads base followed by the item's image path.
            ImageLoader.loadImage(itemView.getContext(),
                    ApiClient.INSTANCE.getUploadsUrl() + item.getImagePath(), binding.ivIcon);
        }


        @Override
        public void onChanged(Location location) {
            // Null locations are ignored, so the last shown distance stays.
            if (location == null) {
                return;
            }
            bindDistance(location);
        }
    }
}
