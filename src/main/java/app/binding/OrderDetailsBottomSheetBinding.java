/*
 * Binds the bottom_sheet_order_details layout, rooted at a FrameLayout, giving typed access to
 * nineteen children: rows for order type, time, address and comment, a loader, a next button and
 * an included error view. inflate creates the tree and hands it to bind, which searches the IDs in
 * alphabetical sequence and stops at the first one that is absent. The included error view is
 * passed to ErrorStateBinding.bind, and that result, not the raw view, is stored in
 * errorMessageInclude.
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
import com.it.swip.ui.custom.view.buttons.OrderButtonView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderDetailsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final TextView commentInfo;

  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final LinearLayout dataWrapper;

  @NonNull
  public final TextView deliveryPrice;

  /**
   * Holds the binding object for the included error view, not the view itself; bind builds it as
   * soon as the include is found.
   */
  @NonNull
  public final ErrorStateBinding errorMessageInclude;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final OrderButtonView nextButton;

  @NonNull
  public final TextView orderAddressInfo;

  @NonNull
  public final LinearLayout orderAddressRow;

  @NonNull
  public final TextView orderAddressTitle;

  @NonNull
  public final LinearLayout orderCommentRow;

  @NonNull
  public final TextView orderTimeInfo;

  @NonNull
  public final TextView orderTimeTitle;

  @NonNull
  public final ImageView orderTypeIcon;

  @NonNull
  public final TextView orderTypeInfo;

  @NonNull
  public final LinearLayout orderTypeRow;

  @NonNull
  public final LinearLayout pickupOrderTimeRow;

  @NonNull
  public final TextView pickupTimeoutInfo;

  /**
   * Every argument is stored unchanged; this private constructor is reached only from bind, after
   * all nineteen lookups have succeeded.
   */
  private OrderDetailsBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrowLeft, @NonNull TextView commentInfo, @NonNull TextView commentTitle,
      @NonNull LinearLayout dataWrapper, @NonNull TextView deliveryPrice,
      @NonNull ErrorStateBinding errorMessageInclude, @NonNull ProgressBar loader,
      @NonNull OrderButtonView nextButton, @NonNull TextView orderAddressInfo,
      @NonNull LinearLayout orderAddressRow, @NonNull TextView orderAddressTitle,
      @NonNull LinearLayout orderCommentRow, @NonNull TextView orderTimeInfo,
      @NonNull TextView orderTimeTitle, @NonNull ImageView orderTypeIcon,
      @NonNull TextView orderTypeInfo, @NonNull LinearLayout orderTypeRow,
      @NonNull LinearLayout pickupOrderTimeRow, @NonNull TextView pickupTimeoutInfo) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.commentInfo = commentInfo;
    this.commentTitle = commentTitle;
    this.dataWrapper = dataWrapper;
    this.deliveryPrice = deliveryPrice;
    this.errorMessageInclude = errorMessageInclude;
    this.loader = loader;
    this.nextButton = nextButton;
    this.orderAddressInfo = orderAddressInfo;
    this.orderAddressRow = orderAddressRow;
    this.orderAddressTitle = orderAddressTitle;
    this.orderCommentRow = orderCommentRow;
    this.orderTimeInfo = orderTimeInfo;
    this.orderTimeTitle = orderTimeTitle;
    this.orderTypeIcon = orderTypeIcon;
    this.orderTypeInfo = orderTypeInfo;
    this.orderTypeRow = orderTypeRow;
    this.pickupOrderTimeRow = pickupOrderTimeRow;
    this.pickupTimeoutInfo = pickupTimeoutInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent to the inflater with attachToRoot false, so the root gets layout params that fit
   * parent without being attached. It is added only by addView when attachToParent is true, which
   * then needs a non-null parent.
   */
  @NonNull
  public static OrderDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so any null result breaks out with id naming the absent
    // child. For example, if order_comment_row is missing, the eleven lookups before it succeed,
    // including the error include whose binding is already built, and the exception names
    // order_comment_row.
    missingId: {
      id = R.id.arrow_left;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.comment_info;
      TextView commentInfo = ViewBindings.findChildViewById(rootView, id);
      if (commentInfo == null) {
        break missingId;
      }

      id = R.id.comment_title;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.data_wrapper;
      LinearLayout dataWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dataWrapper == null) {
        break missingId;
      }

      id = R.id.delivery_price;
      TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrice == null) {
        break missingId;
      }

      // The include is found as a plain View and is passed on only after the null check, so
      // ErrorStateBinding.bind never receives null from here.
      id = R.id.error_message_include;
      View errorMessageInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageInclude == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the include's binding is created even when a later
      // ID turns out to be missing and this bind throws.
      ErrorStateBinding binding_errorMessageInclude = ErrorStateBinding.bind(errorMessageInclude);

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.next_button;
      // The element at next_button must be an OrderButtonView; the generic lookup returns it as
      // that type, so a different class there fails at this assignment with ClassCastException.
      OrderButtonView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.order_address_info;
      TextView orderAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderAddressInfo == null) {
        break missingId;
      }

      id = R.id.order_address_row;
      LinearLayout orderAddressRow = ViewBindings.findChildViewById(rootView, id);
      if (orderAddressRow == null) {
        break missingId;
      }

      id = R.id.order_address_title;
      TextView orderAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderAddressTitle == null) {
        break missingId;
      }

      id = R.id.order_comment_row;
      LinearLayout orderCommentRow = ViewBindings.findChildViewById(rootView, id);
      if (orderCommentRow == null) {
        break missingId;
      }

      id = R.id.order_time_info;
      TextView orderTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderTimeInfo == null) {
        break missingId;
      }

      id = R.id.order_time_title;
      TextView orderTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTimeTitle == null) {
        break missingId;
      }

      id = R.id.order_type_icon;
      ImageView orderTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeIcon == null) {
        break missingId;
      }

      id = R.id.order_type_info;
      TextView orderTypeInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeInfo == null) {
        break missingId;
      }

      id = R.id.order_type_row;
      LinearLayout orderTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeRow == null) {
        break missingId;
      }

      id = R.id.pickup_order_time_row;
      LinearLayout pickupOrderTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (pickupOrderTimeRow == null) {
        break missingId;
      }

      id = R.id.pickup_timeout_info;
      TextView pickupTimeoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeoutInfo == null) {
        break missingId;
      }

      // Passes binding_errorMessageInclude, not the raw include view, as the sixth constructor
      // argument.
      return new OrderDetailsBottomSheetBinding((FrameLayout) rootView, arrowLeft, commentInfo,
          commentTitle, dataWrapper, deliveryPrice, binding_errorMessageInclude, loader, nextButton,
          orderAddressInfo, orderAddressRow, orderAddressTitle, orderCommentRow, orderTimeInfo,
          orderTimeTitle, orderTypeIcon, orderTypeInfo, orderTypeRow, pickupOrderTimeRow,
          pickupTimeoutInfo);
    }
    // Reached only by a break; id then holds the first absent ID, which is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
