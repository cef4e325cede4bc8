/*
 * Binds the update-available notice layout: inflate builds R.layout.notif_update_available,
 * optionally adds it to a parent, and hands the root to bind, which finds the button, title and
 * card container by id. The result exposes them, with the root, as final typed fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotifUpdateAvailableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton mainButton;

  @NonNull
  public final TextView title;

  /**
   * Bound from the id update_application_container, not from an id matching the field name.
   */
  @NonNull
  public final CardView updateContainer;

  private NotifUpdateAvailableBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton mainButton, @NonNull TextView title,
      @NonNull CardView updateContainer) {
    this.rootView = rootView;
    this.mainButton = mainButton;
    this.title = title;
    this.updateContainer = updateContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; with attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.notif_update_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifUpdateAvailableBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id names it.
    int id;
    missingId: {
      id = R.id.main_button;
      MaterialButton mainButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_application_container;
      CardView updateContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (updateContainer == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs after the three lookups, so a wrong root type surfaces
      // only once all children are found.
      return new NotifUpdateAvailableBinding((FrameLayout) rootView, mainButton, title,
          updateContainer);
    }
    // If main_button is absent, bind stops at the first check and the message names main_button
    // even when the other two are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
