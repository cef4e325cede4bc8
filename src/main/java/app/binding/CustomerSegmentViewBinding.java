/*
 * Inflates or binds customer_segment_view and keeps typed references to the card background, the
 * segment texts and icon, the next-level row and its progress bar. Only the three-argument inflate
 * exists, so callers state the parent and attach flag explicitly. bind looks up each of the seven
 * IDs in declared order and constructs the binding only when all are present, with the FrameLayout
 * root cast to that type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

/**
 * Holds the views of R.layout.customer_segment_view: the segment card with its progress toward
 * the next segment.
 */
public final class CustomerSegmentViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cardBackground;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nextLevel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView requirement;

  @NonNull
  public final ImageView segmentIcon;

  private CustomerSegmentViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cardBackground, @NonNull TextView current, @NonNull TextView name,
      @NonNull LinearLayout nextLevel, @NonNull ProgressBar progress,
      @NonNull TextView requirement, @NonNull ImageView segmentIcon) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.current = current;
    this.name = name;
    this.nextLevel = nextLevel;
    this.progress = progress;
    this.requirement = requirement;
    this.segmentIcon = segmentIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerSegmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the root take the parent's layout params without being added; the
    // next lines add it only on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.customer_segment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerSegmentViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still identifies the view that was
    // missing.
    int id;
    // Every failed lookup breaks to the error path below the block; only when all seven succeed
    // does control reach the return.
    missingId: {
      id = R.id.card_background;
      // The typed locals cast whatever view the ID finds, so a view of another class under the ID
      // raises ClassCastException, not the missing-view message.
      ImageView cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next_level;
      LinearLayout nextLevel = ViewBindings.findChildViewById(rootView, id);
      if (nextLevel == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.requirement;
      TextView requirement = ViewBindings.findChildViewById(rootView, id);
      if (requirement == null) {
        break missingId;
      }

      id = R.id.segment_icon;
      ImageView segmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (segmentIcon == null) {
        break missingId;
      }

      // Reached with all seven views found, so none of the NonNull fields is null.
      return new CustomerSegmentViewBinding((FrameLayout) rootView, cardBackground, current, name,
          nextLevel, progress, requirement, segmentIcon);
    }
    // The resource name shows which view the layout lacks, for example segment_icon when it is the
    // first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
