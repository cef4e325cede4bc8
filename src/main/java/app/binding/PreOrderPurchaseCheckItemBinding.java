/*
 * Holds typed references to the four views of the pre_order_purchase_check_item layout under a
 * LinearLayout root: text views for the name, quantity and modifier text, and a
 * SpannableDiscountTextView for the price. The inflate method builds the layout and hands its root
 * to bind, which looks the children up by id in a fixed order and constructs the instance only
 * when all four are found.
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
import com.it.swip.ui.custom.view.SpannableDiscountTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreOrderPurchaseCheckItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView modifierText;

  @NonNull
  public final TextView name;

  /**
   * Typed as the app's custom SpannableDiscountTextView, so callers get its own methods without
   * casting.
   */
  @NonNull
  public final SpannableDiscountTextView price;

  @NonNull
  public final TextView quantity;

  private PreOrderPurchaseCheckItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView modifierText, @NonNull TextView name,
      @NonNull SpannableDiscountTextView price, @NonNull TextView quantity) {
    this.rootView = rootView;
    this.modifierText = modifierText;
    this.name = name;
    this.price = price;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreOrderPurchaseCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params. The root is attached only through
    // addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pre_order_purchase_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreOrderPurchaseCheckItemBinding bind(@NonNull View rootView) {
    // Look up each required child; stop at the first one that is missing.
    int id;
    missingId: {
      id = R.id.modifier_text;
      TextView modifierText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modifierText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      // A view with the price id of another type fails here with ClassCastException, not with the
      // missing-view message.
      SpannableDiscountTextView price = (SpannableDiscountTextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      return new PreOrderPurchaseCheckItemBinding((LinearLayout) rootView, modifierText, name,
          price, quantity);
    }
    // id is the first id whose lookup returned null, so if both name and price are missing, only
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
