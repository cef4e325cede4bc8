/*
 * Binds the profile_badge layout: a FrameLayout root holding a badge text and a profile image.
 * Only bind is offered, so the caller must supply a view tree that already contains this layout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class ProfileBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView profileBadge;

  @NonNull
  public final ImageView profileButton;

  /**
   * The same object as rootView, exposed publicly under a second name.
   */
  @NonNull
  public final FrameLayout container;

  private ProfileBadgeBinding(@NonNull FrameLayout rootView, @NonNull TextView profileBadge,
      @NonNull ImageView profileButton, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.profileBadge = profileBadge;
    this.profileButton = profileButton;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBadgeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // profile_badge is checked before profile_btn, so the first missing one in that order is
    // reported.
    missingId: {
      id = R.id.profile_badge;
      TextView profileBadge = ViewBindings.findChildViewById(rootView, id);
      if (profileBadge == null) {
        break missingId;
      }

      id = R.id.profile_btn;
      ImageView profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      // Casting once and passing the result twice makes rootView and container the same reference.
      // A non-FrameLayout root throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      return new ProfileBadgeBinding(container, profileBadge, profileButton, container);
    }
    // Only a failed lookup reaches this line; its id becomes a resource name in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
