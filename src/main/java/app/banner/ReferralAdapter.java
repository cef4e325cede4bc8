/*
 * Displays a multi-select list of referral stores with their logos and referrer points. addStores
 * appends to the backing list and refreshes every row. The selection lives in selectedStores and
 * changes only through updateSelection, which each holder receives as its
 * ReferralSelectionListener. onBindViewHolder restores the checkbox and background from that list,
 * so recycled rows show the right state. A tap flips the checkbox, reports the change and recolors
 * the row.
 */
package app.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.it.swip.R;
import com.it.swip.model.referral.ReferralStore;

import app.binding.ItemShareReferralBinding;

import app.display.FormatUtils;
import app.display.ImageLoader;

import app.network.ApiClient;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ReferralAdapter extends RecyclerView.Adapter<ReferralAdapter.ReferralViewHolder> {
  /**
   * Membership is tested with contains and remove, so it relies on ReferralStore equality.
   */
  private final List<ReferralStore> selectedStores = new ArrayList<>();
  private final List<ReferralStore> stores = new ArrayList<>();

  public void addStores(List<ReferralStore> stores) {
    // Appends rather than replaces, so calling it twice with the same stores lists them twice.
    this.stores.addAll(stores);
    notifyDataSetChanged();
  }

  public List<ReferralStore> getSelectedStores() {
    // Returns the live internal list, which changes as the user taps rows.
    return selectedStores;
  }

  private void updateSelection(ReferralStore referralStore, boolean isSelected) {
    if (isSelected) {
      selectedStores.add(referralStore);
    } else {
      // Removes only the first matching entry.
      selectedStores.remove(referralStore);
    }
  }

  public ReferralStore getStore(int position) {
    return stores.get(position);
  }

  @Override public void onBindViewHolder(ReferralViewHolder holder, int position) {
    ReferralStore store = getStore(position);
    holder.bind(store);
    // Rechecks the selection on every bind so a recycled holder does not keep the previous row's
    // checkbox state.
    boolean isSelected = selectedStores.contains(store);
    holder.binding.checkbox.setChecked(isSelected);
    holder.binding.getRoot()
        .setBackgroundColor(isSelected ? holder.grayColor : holder.whiteColor);
  }

  @NonNull @Override public ReferralViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                  int viewType) {
    return new ReferralViewHolder(
        ItemShareReferralBinding.inflate(LayoutInflater.from(parent.getContext()),
            parent, false), this::updateSelection);
  }

  @Override public int getItemCount() {
    return stores.size();
  }

  public static class ReferralViewHolder extends RecyclerView.ViewHolder {
    private final ItemShareReferralBinding binding;
    private final ReferralSelectionListener listener;
    private final int whiteColor;
    private final int grayColor;
    /**
     * Set by bind; a tap reports whichever store was bound last.
     */
    private ReferralStore store;

    public ReferralViewHolder(ItemShareReferralBinding binding,
                              ReferralSelectionListener listener) {
      super(binding.getRoot());
      this.binding = binding;
      this.listener = listener;
      // Both colors are resolved once per holder: white marks an unselected row and
      // background_gray a selected one.
      this.whiteColor =
          binding.getRoot().getContext().getResources().getColor(R.color.white);
      this.grayColor =
          binding.getRoot().getContext().getResources().getColor(R.color.background_gray);
      binding.container.setOnClickListener(view -> onItemClicked(binding, view));
    }

    private void onItemClicked(ItemShareReferralBinding binding, View view) {
      // The new state is the inverse of the checkbox. Example: an unchecked row becomes selected,
      // is added to selectedStores, gets checked and turns gray.
      boolean isSelected = !binding.checkbox.isChecked();
      notifySelectionChanged(isSelected);

      binding.checkbox.setChecked(isSelected);
      binding.getRoot()
          .setBackgroundColor(isSelected ? grayColor : whiteColor);
    }

    private void notifySelectionChanged(boolean isSelected) {
      if (listener != null) {
        listener.onSelectionChanged(store, isSelected);
      }
    }

    public void bind(ReferralStore store) {
      this.store = store;
      binding.merchantName.setText(store.getTitle());
      // Fills the plus_points format string with the store's referrer points.
      binding.pointsAmount.setText(
          String.format(binding.getRoot().getContext().getString(R.string.plus_points),
              store.getReferrerPoints()));

      int roundedCornerSize = FormatUtils.dpToPx(itemView.getContext(), 4);
      // Rows with a logo load it center-cropped with 4dp corners and a spinner placeholder. Rows
      // without one clear the image and hide the view, so a recycled row does not show an old
      // logo.
      if (!TextUtils.isEmpty(store.getLogoId())) {
        RequestOptions options = new RequestOptions();
        options = options.centerCrop();
        options = options.transform(new RoundedCorners(roundedCornerSize));
        options = options.placeholder(ImageLoader.createLoadingSpinner(itemView.getContext()));
        options = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(itemView.getContext())
            .applyDefaultRequestOptions(options)
            .load(ApiClient.INSTANCE.getEndpoint() + store.getLogoId())
            .into(binding.merchantLogo);
        binding.merchantLogo.setVisibility(View.VISIBLE);
      } else {
        binding.merchantLogo.setImageDrawable(null);
        binding.merchantLogo.setVisibility(View.GONE);
      }

    }
  }

  public interface ReferralSelectionListener {
    public void onSelectionChanged(ReferralStore store, boolean isSelected);
  }
}
