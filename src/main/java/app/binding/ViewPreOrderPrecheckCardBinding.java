/*
 * Binds the view_pre_order_precheck_card layout: a LinearLayout root with order number, status,
 * type, time, address, delivery price and pickup details. Row containers and their value views are
 * bound separately, so callers can change a whole row or only its text. inflate builds the tree
 * and calls bind. bind resolves thirteen children in a fixed order and fails on the first one
 * absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class ViewPreOrderPrecheckCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderStatus;

  /**
   * The row holding the status, kept as its own field so the whole row can be handled apart from
   * orderStatus.
   */
  @NonNull
  public final LinearLayout orderStatusRow;

  @NonNull
  public final TextView orderType;

  @NonNull
  public final ImageView orderTypeIcon;

  /**
   * The row container for order type; orderType and orderTypeIcon are bound separately from it.
   */
  @NonNull
  public final LinearLayout orderTypeRow;

  @NonNull
  public final TextView pickupMessage;

  /**
   * Group view for the pickup timeout; its icon and value are also exposed as separate fields.
   */
  @NonNull
  public final LinearLayout pickupTimeoutInfo;

  @NonNull
  public final ImageView pickupTimeoutInfoIcon;

  @NonNull
  public final TextView pickupTimeoutInfoValue;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances exist only after bind has found all thirteen children.
   */
  private ViewPreOrderPrecheckCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull TextView deliveryPrice, @NonNull TextView orderNumber,
      @NonNull TextView orderStatus, @NonNull LinearLayout orderStatusRow,
      @NonNull TextView orderType, @NonNull ImageView orderTypeIcon,
      @NonNull LinearLayout orderTypeRow, @NonNull TextView pickupMessage,
      @NonNull LinearLayout pickupTimeoutInfo, @NonNull ImageView pickupTimeoutInfoIcon,
      @NonNull TextView pickupTimeoutInfoValue, @NonNull TextView time) {
    this.rootView = rootView;
    this.address = address;
    this.deliveryPrice = deliveryPrice;
    this.orderNumber = orderNumber;
    this.orderStatus = orderStatus;
    this.orderStatusRow = orderStatusRow;
    this.orderType = orderType;
    this.orderTypeIcon = orderTypeIcon;
    this.orderTypeRow = orderTypeRow;
    this.pickupMessage = pickupMessage;
    this.pickupTimeoutInfo = pickupTimeoutInfo;
    this.pickupTimeoutInfoIcon = pickupTimeoutInfoIcon;
    this.pickupTimeoutInfoValue = pickupTimeoutInfoValue;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreOrderPrecheckCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only shapes layout params. The view joins parent
    // below only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_pre_order_precheck_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreOrderPrecheckCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order from address to time, and the first null ends the block. For
    // example, if pickup_message and time were both missing, the error names pickup_message.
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

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      // Row containers are required just like the text views, so a layout without order_status_row
      // fails even if order_status exists.
      id = R.id.order_status_row;
      LinearLayout orderStatusRow = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusRow == null) {
        break missingId;
      }

      id = R.id.order_type;
      TextView orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
        break missingId;
      }

      id = R.id.order_type_icon;
      ImageView orderTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeIcon == null) {
        break missingId;
      }

      id = R.id.order_type_row;
      LinearLayout orderTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeRow == null) {
        break missingId;
      }

      id = R.id.pickup_message;
      TextView pickupMessage = ViewBindings.findChildViewById(rootView, id);
      if (pickupMessage == null) {
        break missingId;
      }

      id = R.id.pickup_timeout_info;
      LinearLayout pickupTimeoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeoutInfo == null) {
        break missingId;
      }

      id = R.id.pickup_timeout_info_icon;
      ImageView pickupTimeoutInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeoutInfoIcon == null) {
        break missingId;
      }

      id = R.id.pickup_timeout_info_value;
      // A view of another class at this id throws ClassCastException at the assignment, not the
      // missing-id error.
      TextView pickupTimeoutInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeoutInfoValue == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; otherwise ClassCastException is thrown after every
      // child was found.
      return new ViewPreOrderPrecheckCardBinding((LinearLayout) rootView, address, deliveryPrice,
          orderNumber, orderStatus, orderStatusRow, orderType, orderTypeIcon, orderTypeRow,
          pickupMessage, pickupTimeoutInfo, pickupTimeoutInfoIcon, pickupTimeoutInfoValue, time);
    }
    // id still holds the failing lookup, which getResourceName turns into a readable name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
