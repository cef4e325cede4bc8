/*
 * Binds the fragment_statistic_by_purchases layout, whose root is a SwipeRefreshLayout. Inside it
 * are a date picker row, a date range label and a recycler view. inflate builds the tree and
 * delegates to bind, which looks up three ids in order and throws on the first one missing. The
 * swipeRefreshLayout field is the root itself, so it and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentStatisticByPurchasesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout datePick;

  @NonNull
  public final TextView dateRange;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same SwipeRefreshLayout that getRoot returns, not a separate child.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; bind passes the root as both rootView and swipeRefreshLayout.
   */
  private FragmentStatisticByPurchasesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout datePick, @NonNull TextView dateRange,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.datePick = datePick;
    this.dateRange = dateRange;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticByPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params; attaching is done separately and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_statistic_by_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticByPurchasesBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    // Lookups run in the order date_pick, date_range, recycler_view; the first one that is null
    // breaks to the error path.
    missingId: {
      id = R.id.date_pick;
      LinearLayout datePick = ViewBindings.findChildViewById(rootView, id);
      if (datePick == null) {
        break missingId;
      }

      id = R.id.date_range;
      TextView dateRange = ViewBindings.findChildViewById(rootView, id);
      if (dateRange == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast is reached only after all three lookups succeed. A root that is not a
      // SwipeRefreshLayout then throws a ClassCastException instead of a missing-view error.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentStatisticByPurchasesBinding((SwipeRefreshLayout) rootView, datePick,
          dateRange, recyclerView, swipeRefreshLayout);
    }
    // Names only the first missing id, resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
