/*
 * Binds the order_info_status_card layout, rooted at a ConstraintLayout, and holds eight children
 * named for an order's number, status, type, time, address and delivery price. inflate builds the
 * tree and calls bind. bind looks each child up by ID in a fixed order and, only if all are found,
 * casts the root and builds the instance through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderInfoStatusCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final LinearLayout orderNumberContainer;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView orderType;

  private OrderInfoStatusCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull TextView deliveryPrice, @NonNull ImageView orderIcon,
      @NonNull TextView orderNumber, @NonNull LinearLayout orderNumberContainer,
      @NonNull TextView orderStatus, @NonNull TextView orderTime, @NonNull TextView orderType) {
    this.rootView = rootView;
    this.address = address;
    this.deliveryPrice = deliveryPrice;
    this.orderIcon = orderIcon;
    this.orderNumber = orderNumber;
    this.orderNumberContainer = orderNumberContainer;
    this.orderStatus = orderStatus;
    this.orderTime = orderTime;
    this.orderType = orderType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the root gets layout params suited to parent without
   * being attached. The root is added by addView only when attachToParent is true, and that case
   * requires a non-null parent.
   */
  @NonNull
  public static OrderInfoStatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_info_status_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderInfoStatusCardBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id just before its lookup, so the first null result breaks out with id
    // naming that child. For example, if order_number_container is missing, the four earlier
    // lookups succeed, the fifth returns null and the exception names order_number_container.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.delivery_price;
      TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrice == null) {
        break missingId;
      }

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_number_container;
      LinearLayout orderNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberContainer == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.order_type;
      TextView orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than earlier.
      return new OrderInfoStatusCardBinding((ConstraintLayout) rootView, address, deliveryPrice,
          orderIcon, orderNumber, orderNumberContainer, orderStatus, orderTime, orderType);
    }
    // Reached only by a break; the resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
