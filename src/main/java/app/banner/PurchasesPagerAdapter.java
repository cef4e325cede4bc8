/*
 * Builds one ViewPager page per promo banner. instantiateItem inflates the page binding and fills
 * in the heading, discount, description, product with schedule, icon, progress badge and promo
 * code. It then wires the clicks, adds the root view to the container and returns that view as the
 * page key. isViewFromObject matches pages by identity, and destroyItem removes the same view.
 * Taps on the whole page and on the help button reach the optional PurchaseListener as primary and
 * secondary actions.
 */
package app.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.it.swip.App;
import com.it.swip.R;
import com.it.swip.model.PromoBanner;

import app.binding.PromoNPurchasesBinding;

import app.display.EmptyDrawableTarget;
import app.display.FormatUtils;
import app.display.ScheduleFormatter;

import app.network.ApiClient;

import app.sheet.BadgeBinder;

import app.analytics.Analytics;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class PurchasesPagerAdapter extends PagerAdapter {
  private final List<PromoBanner> purchases;
  private final Context context;
  /**
   * Fetched from the context the first time a page is built, then reused for later pages.
   */
  private LayoutInflater inflater;
  private PurchaseListener listener;

  public PurchasesPagerAdapter(Context context, final List<PromoBanner> purchases) {
    this.context = context;
    this.purchases = purchases;
  }

  private void onPrimaryClicked(PromoBanner item, View view) {
    if (listener != null) {
      listener.onPrimaryAction(item);
    }
  }

  private void onSecondaryClicked(PromoBanner item, View view) {
    if (listener != null) {
      listener.onSecondaryAction(item);
    }
  }

  /**
   * Null or empty ids skip loading entirely.
   */
  private void loadImage(String id, ImageView contentImage) {
    if (!TextUtils.isEmpty(id)) {
      // Requests a 40dp square, center-cropped image with 4dp rounded corners.
      int icon_size = FormatUtils.dpToPx(context, 40);
      RequestOptions request = new RequestOptions();
      request = request.centerCrop();
      request = request.override(icon_size, icon_size);
      request = request.transform(new RoundedCorners(FormatUtils.dpToPx(context, 4)));
      request = request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

      // Loads through the application context into a custom target. The drawable is set as the
      // view's background rather than its image source.
      Glide.with(App.Companion.getAppContext()).load(ApiClient.INSTANCE.getEndpoint() + id).apply(request).into(
          new EmptyDrawableTarget() {
            @Override public void onResourceReady(Drawable drawable,
                                                  @Nullable Transition<? super Drawable> transition2) {
              contentImage.setBackground(drawable);
            }
          });
    }
  }

  private void showDiscount(PromoBanner item, TextView title) {
    if (item != null) {
      // Shows the first-purchase percentage while purchasesCount is 0, and the regular loyalty
      // percentage afterwards. Example: count 0, fp 15, loyalty 5 gives "<type> 15%"; count 2
      // gives "<type> 5%".
      int bonus = (item.getPurchasesCount() == 0) ?
          item.getFpLoyaltyPct() : item.getLoyaltyPct();
      // The visibility test uses getLoyaltyPct, not the chosen bonus. When it is 0 or below, the
      // title keeps its inflated text and visibility.
      if (item.getLoyaltyPct() > 0) {
        title.setText(ScheduleFormatter.getBonusTypeName(context, item.getType()) + " " + bonus + "%");
        title.setVisibility(View.VISIBLE);
      }
    }
  }

  private void bindPromoCode(String promoCode, PromoNPurchasesBinding binding) {
    Analytics.forTag("jdoe").log("NPurchasesAdapter setPromoCode promoCode " + promoCode);
    // A null or empty code hides the whole promo code block. Otherwise the block is shown with the
    // code as its text.
    if (promoCode == null || promoCode.isEmpty()) {
      binding.promoCode.getRoot().setVisibility(View.GONE);
    } else {
      binding.promoCode.getRoot().setVisibility(View.VISIBLE);
      binding.promoCode.text.setText(promoCode);
    }
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override public int getCount() {
    // The page count follows the list passed to the constructor.
    return purchases.size();
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    if (inflater == null) {
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    final PromoBanner purchase = purchases.get(position);
    PromoNPurchasesBinding binding = PromoNPurchasesBinding.inflate(inflater, container, false);
    binding.heading.setText(purchase.getHeaderText());
    showDiscount(purchase, binding.title);
    binding.description.setText(purchase.getBodyText());

    // Formats the start/finish times and finish date into one schedule label.
    String scheduleTitle =
        ScheduleFormatter.formatTimeRange(binding.getRoot().getContext(), purchase.getStartsAt(),
            purchase.getFinishesAt(), purchase.getFinishesOn());
    // A non-empty schedule is appended to the product text on a new line, for example
    // "Coffee\n09:00–18:00".
    if (!TextUtils.isEmpty(scheduleTitle)) {
      binding.product.setText(purchase.getProduct() + "\n" + scheduleTitle);
    } else {
      binding.product.setText(purchase.getProduct());
    }
    loadImage(purchase.getIconImageId(), binding.icon);
    final View purchaseView = binding.getRoot();

    // bind progress
    BadgeBinder.bind(container.getContext(), binding.progressLayout, purchase.getRequiredCount(),
        purchase.getPurchasesCount(), purchase.getFpLoyaltyPct(), purchase.getLoyaltyPct());

    // Without a banner icon, the page falls back to the ic_other_loyalty drawable.
    if(purchase.getIcon() != null){
      binding.image.setImageResource(purchase.getIcon().getDrawable());
    }else{
      binding.image.setImageResource(R.drawable.ic_other_loyalty);
    }

    purchaseView.setOnClickListener(view -> onPrimaryClicked(purchase, view));
    binding.helpButton.setOnClickListener(view -> onSecondaryClicked(purchase, view));

    bindPromoCode(purchase.getPromoCode(), binding);

    // We must add the View explicitly, else it is not shown
    container.addView(purchaseView);

    // The root view itself is the page key; isViewFromObject and destroyItem rely on this.
    return purchaseView;
  }

  @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    // Works by reference equality because instantiateItem returns the view as its key.
    return view == object;
  }

  public void setPurchaseListener(PurchaseListener listener) {
    this.listener = listener;
  }

  public interface PurchaseListener {
    void onPrimaryAction(PromoBanner purchase);

    void onSecondaryAction(PromoBanner purchase);
  }
}
