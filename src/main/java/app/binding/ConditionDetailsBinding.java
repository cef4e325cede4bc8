/*
 * Inflates or binds condition_details and holds typed references to its eleven child views: the
 * loader, the wrapper and the grade details inside it. inflate builds the tree and hands it to
 * bind, which looks up each ID in declared order and builds the binding only when every view is
 * present. Unlike most siblings the root here is a FrameLayout, and bind casts to that type, so a
 * layout with a different root fails with ClassCastException.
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

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for condition_details: the loyalty grade sheet, a loader and the content that replaces it.
 */
public final class ConditionDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout wrapper;

  /**
   * Held as plain View, so any view class under this ID satisfies the lookup.
   */
  @NonNull
  public final View loyaltyLevelBadge;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView origin;

  @NonNull
  public final ProgressBar levelProgress;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView daysLeft;

  private ConditionDetailsBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loader, @NonNull LinearLayout wrapper, @NonNull View loyaltyLevelBadge, @NonNull TextView title, @NonNull TextView description, @NonNull TextView total, @NonNull TextView origin, @NonNull ProgressBar levelProgress, @NonNull ImageView progressIcon, @NonNull TextView status, @NonNull TextView daysLeft) {
    this.rootView = rootView;
    this.loader = loader;
    this.wrapper = wrapper;
    this.loyaltyLevelBadge = loyaltyLevelBadge;
    this.title = title;
    this.description = description;
    this.total = total;
    this.origin = origin;
    this.levelProgress = levelProgress;
    this.progressIcon = progressIcon;
    this.status = status;
    this.daysLeft = daysLeft;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConditionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConditionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own root; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.condition_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConditionDetailsBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress; a break leaves it pointing at the first view that
    // was not found.
    int id;
    missingId: {
      // findChildViewById searches the views below rootView, not rootView itself, so the root's
      // own ID plays no part in these lookups.
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.loyalty_level_badge;
      View loyaltyLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyLevelBadge == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.level_progress;
      ProgressBar levelProgress = ViewBindings.findChildViewById(rootView, id);
      if (levelProgress == null) {
        break missingId;
      }

      id = R.id.progress_icon;
      ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Last of the eleven lookups; if it succeeds, every earlier one has too, because any failure
      // breaks out before this point.
      id = R.id.days_left;
      TextView daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (daysLeft == null) {
        break missingId;
      }

      // Every argument has been checked non-null, which is what the NonNull field annotations
      // promise callers.
      return new ConditionDetailsBinding((FrameLayout) rootView, loader, wrapper, loyaltyLevelBadge, title, description, total, origin, levelProgress, progressIcon, status, daysLeft);
    }
    // Turns the numeric ID into its resource name so the exception names the missing view, for
    // example days_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
