/*
 * Wraps notif_delivery_available, whose root is a ShadowLayout from an imported library containing
 * a card wrapper, a ConstraintLayout, two images and a title. Both inflate overloads end in bind,
 * which looks up five children in the order arrow, imageView3, delivery_button, title, wrapper.
 * The first absent one ends the search and is reported by resource name in a NullPointerException;
 * otherwise every public field is non-null. The root itself is never searched, so its ShadowLayout
 * type is enforced only by the cast at the end.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.saltedfishcaptain.library.ShadowLayout;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for notif_delivery_available: the home screen tile that opens delivery.
 */
public final class NotifDeliveryAvailableBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView imageView3;

  /**
   * Typed as a ConstraintLayout, so the view under delivery_button must be that layout or a
   * subclass.
   */
  @NonNull
  public final ConstraintLayout deliveryButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView wrapper;

  private NotifDeliveryAvailableBinding(@NonNull ShadowLayout rootView, @NonNull ImageView arrow, @NonNull ImageView imageView3, @NonNull ConstraintLayout deliveryButton, @NonNull TextView title, @NonNull CardView wrapper) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.imageView3 = imageView3;
    this.deliveryButton = deliveryButton;
    this.title = title;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifDeliveryAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifDeliveryAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the root; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.notif_delivery_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifDeliveryAvailableBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id holding that view's ID; finding arrow but not
    // imageView3 gives a message naming imageView3.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.delivery_button;
      ConstraintLayout deliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrapper;
      CardView wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // ClassCastException if the layout root is not a ShadowLayout.
      return new NotifDeliveryAvailableBinding((ShadowLayout) rootView, arrow, imageView3, deliveryButton, title, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
