/*
 * Wraps money_statistic, a FrameLayout holding a placeholder view and a ViewPager. inflate builds
 * the tree and hands it to bind, which finds the placeholder first and the pager second and throws
 * NullPointerException naming the first of them that is absent. The placeholder is kept as a plain
 * View, so no particular widget type is required for it.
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

/**
 * View holder for money_statistic: the savings pager and the placeholder shown until it is bound.
 */
public final class MoneyStatisticBinding implements ViewBinding {
  /**
   * Named root rather than rootView, unlike the constructor parameter; getRoot returns it.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View statisticPlaceholder;

  @NonNull
  public final ViewPager statisticsPager;

  private MoneyStatisticBinding(@NonNull FrameLayout rootView, @NonNull View statisticPlaceholder,
      @NonNull ViewPager statisticsPager) {
    this.root = rootView;
    this.statisticPlaceholder = statisticPlaceholder;
    this.statisticsPager = statisticsPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MoneyStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the attach happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.money_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyStatisticBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.statistic_placeholder;
      // Typed as View, so the lookup accepts any widget carrying this ID.
      View statisticPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statisticPlaceholder == null) {
        break missingId;
      }

      id = R.id.statistics_pager;
      // If the placeholder was found but not the pager, id now equals R.id.statistics_pager and
      // the error names the pager.
      ViewPager statisticsPager = ViewBindings.findChildViewById(rootView, id);
      if (statisticsPager == null) {
        break missingId;
      }

      return new MoneyStatisticBinding((FrameLayout) rootView, statisticPlaceholder,
          statisticsPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
