/*
 * Wraps the free_delivery layout: a LinearLayout root with one required text view for the delivery
 * text. inflate builds the tree and hands it to bind, and bind alone serves trees inflated
 * elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FreeDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the private root, because bind assigns the root view here instead
   * of looking up a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView deliveryText;

  private FreeDeliveryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView deliveryText) {
    this.rootView = rootView;
    this.container = container;
    this.deliveryText = deliveryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.free_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeDeliveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken as the container without an ID search, so only delivery_text can be
      // reported missing. A root that is not a LinearLayout fails this cast with
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.delivery_text;
      TextView deliveryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      return new FreeDeliveryBinding((LinearLayout) rootView, container, deliveryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
