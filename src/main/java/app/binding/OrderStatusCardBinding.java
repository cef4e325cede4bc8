/*
 * Gives typed access to the ten views of the order status card layout: texts for address,
 * merchant, number, price, status, time and a cancel string, plus two icons and the order number
 * container. Building goes through bind, whether from inflate or from an existing root. bind
 * searches ten ids in a fixed order and throws on the first absent one. Since bind is the only
 * caller of the constructor, every public field is non-null once an instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class OrderStatusCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView cancelString;

  @NonNull
  public final TextView merchantName;

  @NonNull
  public final ImageView moreActionsButton;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final TextView orderNumber;

  /**
   * Looked up by its own id, separately from orderNumber; both must be present for bind to
   * succeed.
   */
  @NonNull
  public final LinearLayout orderNumberContainer;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTime;

  private OrderStatusCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull TextView cancelString, @NonNull TextView merchantName,
      @NonNull ImageView moreActionsButton, @NonNull ImageView orderIcon,
      @NonNull TextView orderNumber, @NonNull LinearLayout orderNumberContainer,
      @NonNull TextView orderPrice, @NonNull TextView orderStatus, @NonNull TextView orderTime) {
    this.rootView = rootView;
    this.address = address;
    this.cancelString = cancelString;
    this.merchantName = merchantName;
    this.moreActionsButton = moreActionsButton;
    this.orderIcon = orderIcon;
    this.orderNumber = orderNumber;
    this.orderNumberContainer = orderNumberContainer;
    this.orderPrice = orderPrice;
    this.orderStatus = orderStatus;
    this.orderTime = orderTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so the returned view is the card root, then adds it to parent only when
   * asked; in that case parent must be non-null.
   */
  @NonNull
  public static OrderStatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_status_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatusCardBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Views are searched among the root's descendants and each result is assigned to its declared
    // type. A TextView under more_actions_button, where an ImageView is expected, throws
    // ClassCastException instead of breaking out.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.cancel_string;
      TextView cancelString = ViewBindings.findChildViewById(rootView, id);
      if (cancelString == null) {
        break missingId;
      }

      id = R.id.merchant_name;
      TextView merchantName = ViewBindings.findChildViewById(rootView, id);
      if (merchantName == null) {
        break missingId;
      }

      id = R.id.more_actions_button;
      ImageView moreActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreActionsButton == null) {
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

      id = R.id.order_price;
      TextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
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

      // The card root must be a ConstraintLayout; the cast happens only after all ten children
      // were found.
      return new OrderStatusCardBinding((ConstraintLayout) rootView, address, cancelString,
          merchantName, moreActionsButton, orderIcon, orderNumber, orderNumberContainer, orderPrice,
          orderStatus, orderTime);
    }
    // id holds the first absent view's id here. For instance, a layout lacking order_price but
    // holding the seven ids checked before it reports order_price by its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
