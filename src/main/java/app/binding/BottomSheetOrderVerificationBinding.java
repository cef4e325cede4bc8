/*
 * Gives typed access to the views of the order verification bottom sheet: a purchase list,
 * delivery sum rows, an order button, a loader, a title and an included error state. Inflation
 * leads into bind, which checks eleven ids in a fixed order and fails on the first absent one. The
 * included error layout is exposed as its own nested binding, so its children are reached through
 * errorMessageInclude rather than through this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;
import com.it.swip.ui.custom.view.DeliverySumRow;
import com.it.swip.ui.custom.view.ThresholdDeliverySumRow;
import com.it.swip.ui.custom.view.buttons.OrderButtonView;

public final class BottomSheetOrderVerificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dataWrapper;

  @NonNull
  public final View delimiter;

  @NonNull
  public final DeliverySumRow deliveryPriceRow;

  @NonNull
  public final ImageView emptyCartButton;

  /**
   * Holds a nested binding over the included layout's root, created inside bind from the view
   * found under error_message_include.
   */
  @NonNull
  public final ErrorStateBinding errorMessageInclude;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final OrderButtonView orderButton;

  @NonNull
  public final RecyclerView purchaseList;

  @NonNull
  public final ThresholdDeliverySumRow thresholdProgress;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView top;

  private BottomSheetOrderVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dataWrapper, @NonNull View delimiter,
      @NonNull DeliverySumRow deliveryPriceRow, @NonNull ImageView emptyCartButton,
      @NonNull ErrorStateBinding errorMessageInclude, @NonNull ProgressBar loader,
      @NonNull OrderButtonView orderButton, @NonNull RecyclerView purchaseList,
      @NonNull ThresholdDeliverySumRow thresholdProgress, @NonNull TextView title,
      @NonNull ImageView top) {
    this.rootView = rootView;
    this.dataWrapper = dataWrapper;
    this.delimiter = delimiter;
    this.deliveryPriceRow = deliveryPriceRow;
    this.emptyCartButton = emptyCartButton;
    this.errorMessageInclude = errorMessageInclude;
    this.loader = loader;
    this.orderButton = orderButton;
    this.purchaseList = purchaseList;
    this.thresholdProgress = thresholdProgress;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root is inflated without a parent to build its
   * layout params from and is left detached for the caller to place.
   */
  @NonNull
  public static BottomSheetOrderVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment stays off during inflation so the layout root, not the parent, is what reaches
   * bind. With attachToParent true the root is added afterwards, which needs a non-null parent.
   */
  @NonNull
  public static BottomSheetOrderVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_order_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOrderVerificationBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each lookup searches below the root for the id and assigns the result to the declared type.
    // A view of the wrong class under a listed id therefore throws ClassCastException rather than
    // breaking out.
    missingId: {
      id = R.id.data_wrapper;
      LinearLayout dataWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dataWrapper == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.delivery_price_row;
      DeliverySumRow deliveryPriceRow = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPriceRow == null) {
        break missingId;
      }

      id = R.id.empty_cart_button;
      ImageView emptyCartButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartButton == null) {
        break missingId;
      }

      // The include's root is located first as a plain View and is wrapped only when present, so
      // an absent include reports error_message_include. Anything ErrorStateBinding.bind throws
      // surfaces before loader and the later ids are checked.
      id = R.id.error_message_include;
      View errorMessageInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageInclude == null) {
        break missingId;
      }
      ErrorStateBinding binding_errorMessageInclude = ErrorStateBinding.bind(errorMessageInclude);

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.order_button;
      OrderButtonView orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.purchase_list;
      RecyclerView purchaseList = ViewBindings.findChildViewById(rootView, id);
      if (purchaseList == null) {
        break missingId;
      }

      id = R.id.threshold_progress;
      ThresholdDeliverySumRow thresholdProgress = ViewBindings.findChildViewById(rootView, id);
      if (thresholdProgress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the constructor receives the nested error binding, not
      // its raw View.
      return new BottomSheetOrderVerificationBinding((RelativeLayout) rootView, dataWrapper,
          delimiter, deliveryPriceRow, emptyCartButton, binding_errorMessageInclude, loader,
          orderButton, purchaseList, thresholdProgress, title, top);
    }
    // Reached only via a break, so id is the first absent one; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
