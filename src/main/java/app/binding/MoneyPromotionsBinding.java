/*
 * Binds the money_promotions layout: a FrameLayout root holding a ViewPager under
 * R.id.analytics_banners. bind finds that pager and reuses the root as container. If the pager is
 * absent, it throws a NullPointerException naming analytics_banners.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoneyPromotionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager analyticsBanners;

  /**
   * Same FrameLayout as getRoot(), and no separate view is looked up for it.
   */
  @NonNull
  public final FrameLayout container;

  private MoneyPromotionsBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager analyticsBanners, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.analyticsBanners = analyticsBanners;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyPromotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the FrameLayout root bind expects.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.money_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyPromotionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so whenever bind throws, the reported id is analytics_banners.
      id = R.id.analytics_banners;
      ViewPager analyticsBanners = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (analyticsBanners == null) {
        break missingId;
      }

      // The root layout also serves as the container view.
      FrameLayout container = (FrameLayout) rootView;

      // The cast requires a FrameLayout root. Another root type throws ClassCastException here,
      // after the pager was already found.
      return new MoneyPromotionsBinding((FrameLayout) rootView, analyticsBanners, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
