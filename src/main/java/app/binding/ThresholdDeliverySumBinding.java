/*
 * Binds a progress bar and a text view that the view_group_threshold_delivery_sum layout adds
 * directly into a given parent. inflate attaches the layout's content to that parent and then
 * binds the parent itself. getRoot therefore returns the caller's container, not a view made from
 * the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThresholdDeliverySumBinding implements ViewBinding {
  private final View rootView;

  public final ProgressBar thresholdProgress;

  public final TextView thresholdSum;

  private ThresholdDeliverySumBinding(View rootView,
      ProgressBar thresholdProgress, TextView thresholdSum) {
    this.rootView = rootView;
    this.thresholdProgress = thresholdProgress;
    this.thresholdSum = thresholdSum;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ThresholdDeliverySumBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Rejected up front because the content has to land in some container; with null there is
    // nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches, so the layout's views become
    // descendants of parent before bind searches it.
    inflater.inflate(R.layout.view_group_threshold_delivery_sum, parent);
    return bind(parent);
  }

  public static ThresholdDeliverySumBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.threshold_progress;
      ProgressBar thresholdProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (thresholdProgress == null) {
        break missingId;
      }

      id = R.id.threshold_sum;
      TextView thresholdSum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thresholdSum == null) {
        break missingId;
      }

      // rootView is passed as is with no cast, so any View that contains both ids is accepted.
      return new ThresholdDeliverySumBinding(rootView, thresholdProgress, thresholdSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
