/*
 * Wraps the notif_pickup_delivery_available layout: a LinearLayout root with two cards, one for
 * delivery and one for pickup. inflate builds the tree and passes it to bind. bind finds the two
 * cards, treats the root itself as the container, and throws naming the first card ID that is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PickupDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView delivery;

  @NonNull
  public final CardView pickup;

  /**
   * Same object as the value getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  private PickupDeliveryBinding(@NonNull LinearLayout rootView, @NonNull CardView delivery,
      @NonNull CardView pickup, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.delivery = delivery;
    this.pickup = pickup;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickupDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout parameters but attach false, so it returns the new
    // root rather than parent. addView attaches it afterwards if requested.
    View root = inflater.inflate(R.layout.notif_pickup_delivery_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickupDeliveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delivery;
      CardView delivery = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.pickup;
      CardView pickup = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (pickup == null) {
        break missingId;
      }

      // Taken from the root without an ID lookup, so it can never be reported missing. A root of
      // another type fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new PickupDeliveryBinding((LinearLayout) rootView, delivery, pickup, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
