/*
 * Binds the orders_category_list_item layout to a LinearLayout root and five typed children: one
 * image and four text views. inflate creates the root with an optional parent and adds it only
 * when asked. bind looks up the children in field order and returns a fully populated binding, or
 * throws a NullPointerException that names the first id not found.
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

import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrdersCategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mark;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView purchaseCatTextview;

  @NonNull
  public final TextView purchaseDetails;

  @NonNull
  public final TextView purchaseMoneyTextview;

  private OrdersCategoryListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView mark,
      @NonNull TextView percent, @NonNull TextView purchaseCatTextview,
      @NonNull TextView purchaseDetails, @NonNull TextView purchaseMoneyTextview) {
    this.rootView = rootView;
    this.mark = mark;
    this.percent = percent;
    this.purchaseCatTextview = purchaseCatTextview;
    this.purchaseDetails = purchaseDetails;
    this.purchaseMoneyTextview = purchaseMoneyTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the false flag keeps the returned view the item's
    // root, which bind requires.
    View root = inflater.inflate(R.layout.orders_category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersCategoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run mark, percent, purchase_cat_textview, purchase_details, then
    // purchase_money_textview; if the last two are both missing, the error names purchase_details
    // because the block exits at the first null.
    missingId: {
      id = R.id.mark;
      ImageView mark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.purchase_cat_textview;
      TextView purchaseCatTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseCatTextview == null) {
        break missingId;
      }

      id = R.id.purchase_details;
      TextView purchaseDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseDetails == null) {
        break missingId;
      }

      id = R.id.purchase_money_textview;
      TextView purchaseMoneyTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseMoneyTextview == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type would be.
      return new OrdersCategoryListItemBinding((LinearLayout) rootView, mark, percent,
          purchaseCatTextview, purchaseDetails, purchaseMoneyTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
