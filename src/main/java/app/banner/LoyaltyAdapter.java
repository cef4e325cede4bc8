/*
 * Shows nearest-first loyalty banners in a RecyclerView, capped at three rows. The constructor
 * sorts the supplied list in place by distance and keeps that same list, so the caller also sees
 * the new order. getItemCount limits how many positions are bound. Each LoyaltyViewHolder fills
 * the offer text, merchant name, distance and logo. Row taps go to the optional listener set
 * through setListener.
 */
package app.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.it.swip.R;
import com.it.swip.model.SmartBanner;
import com.it.swip.model.SmartBannerType;

import app.binding.SmartBannerLongPeriodItemBinding;

import app.display.DistanceFormatter;
import app.display.ImageLoader;
import app.display.ScheduleFormatter;

import app.network.ApiClient;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoyaltyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final List<SmartBanner> items;
  /**
   * Optional; when it is null, row taps are ignored.
   */
  private LoyaltyClickListener listener;

  public LoyaltyAdapter(List<SmartBanner> stores) {
    this.items = stores;
    // Sorts ascending by getDistance, so position 0 is the closest store. Example: distances 900,
    // 120, 400 become 120, 400, 900.
    Collections.sort(items, Comparator.comparingInt(SmartBanner::getDistance));
  }

  public void setListener(LoyaltyClickListener listener) {
    this.listener = listener;
  }

  @Override public int getItemCount() {
    if (items == null) {
      return 0;
    }
    // Caps the count at three. Example: 5 items gives 3, 4 gives 3, 2 gives 2.
    return (items.size() >= 4) ? 3 : items.size();
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    // onCreateViewHolder only ever creates LoyaltyViewHolder, so this check always passes for
    // holders from this adapter.
    if (holder instanceof LoyaltyViewHolder) {
      ((LoyaltyViewHolder) holder).bind(items.get(position));
    }
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    SmartBannerLongPeriodItemBinding binding = SmartBannerLongPeriodItemBinding.inflate(
        LayoutInflater.from(parent.getContext()), parent, false);
    return new LoyaltyViewHolder(binding);
  }

  public interface LoyaltyClickListener {
    void onItemClicked(SmartBanner item);
  }

  public class LoyaltyViewHolder extends RecyclerView.ViewHolder {
    private final SmartBannerLongPeriodItemBinding binding;

    public LoyaltyViewHolder(SmartBannerLongPeriodItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    private void onRowClicked(SmartBanner item, View view) {
      // The listener is read when the tap happens, so a listener set after binding still receives
      // clicks.
      if (listener != null) {
        listener.onItemClicked(item);
      }
    }

    public void bind(SmartBanner store) {
      // COMBO banners use the combo_for string resource. Every other type is formatted as "<bonus
      // type name> <loyalty>%", for example "Cashback 10%".
      if (SmartBannerType.COMBO.equals(store.getType())) {
        binding.smartBannerText.setText(itemView.getContext()
            .getString(R.string.combo_for, store.getLoyalty()));
      } else {
        binding.smartBannerText.setText(String.format("%s %s%%",
            ScheduleFormatter.getBonusTypeName(itemView.getContext(), store.getType()),
            store.getLoyalty()));
      }
      binding.storeName.setText(store.getMerchantName());
      binding.infoDistance.setText(DistanceFormatter.INSTANCE.formatMetersInt(store.getDistance()));
      // The click handler is replaced on every bind, so a recycled row always reports the store it
      // currently shows.
      itemView.setOnClickListener(view -> onRowClicked(store, view));
      // The logo URL is the API endpoint followed by the logo id. Nothing is loaded when the id is
      // null.
      if (store.getLogoId() != null) {
        ImageLoader.loadImage(itemView.getContext(),
            ApiClient.INSTANCE.getEndpoint() + store.getLogoId().toString(),
            binding.bannerLogo);
      }
    }
  }
}
