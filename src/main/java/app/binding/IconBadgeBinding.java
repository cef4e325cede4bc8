/*
 * Binds an already-inflated view tree whose root is a CoordinatorLayout to typed references for
 * its badge, frame, icon, constraint layout, shadow layout and text. bind, the only way to get an
 * instance, looks up each required child by resource id. It stops at the first one that is absent
 * and throws a NullPointerException naming it. Otherwise it passes every view to the private
 * constructor, so an instance never holds a null field. Nothing is inflated here; the caller
 * supplies the tree.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

public final class IconBadgeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView badge;

  /**
   * Refers to the same object as rootView. bind fills it by casting the root, not by a child
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout layoutConstrain;

  @NonNull
  public final ShadowLayout shadowView;

  @NonNull
  public final TextView text;

  private IconBadgeBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView badge,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frame,
      @NonNull ImageView icon, @NonNull ConstraintLayout layoutConstrain,
      @NonNull ShadowLayout shadowView, @NonNull TextView text) {
    this.rootView = rootView;
    this.badge = badge;
    this.coordinatorLayout = coordinatorLayout;
    this.frame = frame;
    this.icon = icon;
    this.layoutConstrain = layoutConstrain;
    this.shadowView = shadowView;
    this.text = text;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconBadgeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Each break out of this labeled block skips the return and lands on the throw below, with id
    // still holding the resource that was not found.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Taken by a cast rather than a lookup because findChildViewById searches only the root's
      // descendants. A root that is not a CoordinatorLayout fails here with ClassCastException,
      // but only after the badge lookup has succeeded.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_constrain;
      ConstraintLayout layoutConstrain = ViewBindings.findChildViewById(rootView, id);
      if (layoutConstrain == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      ShadowLayout shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new IconBadgeBinding((CoordinatorLayout) rootView, badge, coordinatorLayout, frame,
          icon, layoutConstrain, shadowView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
