/*
 * Binds the category statistics fragment: a bar chart, a date picker row, the text showing the
 * selected date range, and a RecyclerView. These sit under a SwipeRefreshLayout root that is also
 * exposed as swipeLayout. inflate passes the new root to bind, which finds the four children by id
 * and casts the root only after all of them were found. Refresh handling set on swipeLayout
 * therefore applies to the whole fragment view, because it is the root itself.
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

import com.github.mikephil.charting.charts.BarChart;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatisticByCategoryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  /**
   * BarChart from the charting library; like every field here it is required, so a layout without
   * id chart cannot be bound.
   */
  @NonNull
  public final BarChart chart;

  @NonNull
  public final LinearLayout datePick;

  @NonNull
  public final TextView dateRange;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same SwipeRefreshLayout instance as root; bind assigns the one cast root view to both fields.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private StatisticByCategoryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull BarChart chart, @NonNull LinearLayout datePick, @NonNull TextView dateRange,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout) {
    this.root = rootView;
    this.chart = chart;
    this.datePick = datePick;
    this.dateRange = dateRange;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static StatisticByCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView below attaches only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_statistic_by_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticByCategoryBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so the message after the block names the view whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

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

      // The swipe layout is the root itself. This cast comes after every lookup, so a wrong root
      // type surfaces only once all four children were found.
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView;

      return new StatisticByCategoryBinding((SwipeRefreshLayout) rootView, chart, datePick,
          dateRange, recyclerView, swipeLayout);
    }
    // Reached only by a break, and only for the first of the four ids that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
