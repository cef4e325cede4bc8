/*
 * Binds the money_offers layout: a FrameLayout root holding four FrameLayout and ViewPager pairs,
 * two LinearLayouts, a ShadowLayout and a TextView. inflate creates the tree, optionally adds it
 * to a parent, and passes the root to bind. bind resolves each child by id in declaration order
 * and builds the binding, or throws NullPointerException for the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoneyOffersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each of the four FrameLayout fields is bound from a layout id and paired with the ViewPager
   * bound from the matching view id.
   */
  @NonNull
  public final FrameLayout bannerImagesLayout;

  @NonNull
  public final ViewPager bannerImagesPager;

  @NonNull
  public final FrameLayout cbosLayout;

  @NonNull
  public final ViewPager cbosPager;

  @NonNull
  public final FrameLayout certificatesBannersLayout;

  @NonNull
  public final ViewPager certificatesBannersPager;

  @NonNull
  public final FrameLayout nPurchasesBannersLayout;

  @NonNull
  public final ViewPager nPurchasesBannersPager;

  /**
   * Same object as the root returned by getRoot. bind takes it from the root itself rather than
   * from a lookup.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final LinearLayout promoBannersPlaceholder;

  @NonNull
  public final LinearLayout promoBannersView;

  @NonNull
  public final ShadowLayout promoBannersViewPlaceholder;

  @NonNull
  public final TextView showAllStores;

  /**
   * Private, so every instance comes from bind, which passes fourteen views that were each found
   * or cast; no field is ever null.
   */
  private MoneyOffersBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerImagesLayout, @NonNull ViewPager bannerImagesPager,
      @NonNull FrameLayout cbosLayout, @NonNull ViewPager cbosPager,
      @NonNull FrameLayout certificatesBannersLayout, @NonNull ViewPager certificatesBannersPager,
      @NonNull FrameLayout nPurchasesBannersLayout, @NonNull ViewPager nPurchasesBannersPager,
      @NonNull FrameLayout rootFrame, @NonNull LinearLayout promoBannersPlaceholder,
      @NonNull LinearLayout promoBannersView,
      @NonNull ShadowLayout promoBannersViewPlaceholder, @NonNull TextView showAllStores) {
    this.rootView = rootView;
    this.bannerImagesLayout = bannerImagesLayout;
    this.bannerImagesPager = bannerImagesPager;
    this.cbosLayout = cbosLayout;
    this.cbosPager = cbosPager;
    this.certificatesBannersLayout = certificatesBannersLayout;
    this.certificatesBannersPager = certificatesBannersPager;
    this.nPurchasesBannersLayout = nPurchasesBannersLayout;
    this.nPurchasesBannersPager = nPurchasesBannersPager;
    this.rootFrame = rootFrame;
    this.promoBannersPlaceholder = promoBannersPlaceholder;
    this.promoBannersView = promoBannersView;
    this.promoBannersViewPlaceholder = promoBannersViewPlaceholder;
    this.showAllStores = showAllStores;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true, the root is added through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.money_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyOffersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id on the first absent child. For
    // example, with cbos_viewpager_view missing, the message names it even when later views are
    // also absent.
    missingId: {
      id = R.id.banner_images_viewpager_layout;
      FrameLayout bannerImagesLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerImagesLayout == null) {
        break missingId;
      }

      id = R.id.banner_images_viewpager_view;
      ViewPager bannerImagesPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (bannerImagesPager == null) {
        break missingId;
      }

      id = R.id.cbos_viewpager_layout;
      FrameLayout cbosLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cbosLayout == null) {
        break missingId;
      }

      id = R.id.cbos_viewpager_view;
      ViewPager cbosPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (cbosPager == null) {
        break missingId;
      }

      id = R.id.certificates_banners_layout;
      FrameLayout certificatesBannersLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (certificatesBannersLayout == null) {
        break missingId;
      }

      id = R.id.certificates_banners_view;
      ViewPager certificatesBannersPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (certificatesBannersPager == null) {
        break missingId;
      }

      id = R.id.n_purchases_banners_layout;
      FrameLayout nPurchasesBannersLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (nPurchasesBannersLayout == null) {
        break missingId;
      }

      id = R.id.n_purchases_banners_view;
      ViewPager nPurchasesBannersPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (nPurchasesBannersPager == null) {
        break missingId;
      }

      // No id is assigned here because the root is cast directly. The child lookup only searches
      // below rootView, so it could not return the root itself. A non-FrameLayout root throws
      // ClassCastException at this point, before the remaining lookups run.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.promo_banners_placeholder;
      LinearLayout promoBannersPlaceholder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoBannersPlaceholder == null) {
        break missingId;
      }

      id = R.id.promo_banners_view;
      LinearLayout promoBannersView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoBannersView == null) {
        break missingId;
      }

      id = R.id.promo_banners_view_placeholder;
      // promo_banners_view_placeholder must be a ShadowLayout, while promo_banners_placeholder
      // above must be a LinearLayout; the two ids differ only by view.
      ShadowLayout promoBannersViewPlaceholder = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoBannersViewPlaceholder == null) {
        break missingId;
      }

      id = R.id.show_all_stores;
      // show_all_stores is the last check, so it is reported only when every earlier child exists.
      TextView showAllStores = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showAllStores == null) {
        break missingId;
      }

      // rootView is cast a second time here. It is the same object as rootFrame, so getRoot and
      // rootFrame return one view.
      return new MoneyOffersBinding((FrameLayout) rootView, bannerImagesLayout, bannerImagesPager,
          cbosLayout, cbosPager, certificatesBannersLayout, certificatesBannersPager,
          nPurchasesBannersLayout, nPurchasesBannersPager, rootFrame, promoBannersPlaceholder,
          promoBannersView, promoBannersViewPlaceholder, showAllStores);
    }
    // getResourceName converts the stored id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
