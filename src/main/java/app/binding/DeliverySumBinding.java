/*
 * Binds three views that the view_group_delivery_sum layout adds directly into a parent supplied
 * by the caller. The layout has no root view of its own here: inflate attaches the layout's
 * content to parent and then binds parent itself, so getRoot returns that parent. bind needs a
 * view that already contains the three ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeliverySumBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container was passed in, not a view created from
   * the layout.
   */
  private final View rootView;

  public final ImageView deliveryIcon;

  public final TextView deliveryPriceValue;

  public final ImageView detailsButton;

  private DeliverySumBinding(View rootView, ImageView deliveryIcon,
      TextView deliveryPriceValue, ImageView detailsButton) {
    this.rootView = rootView;
    this.deliveryIcon = deliveryIcon;
    this.deliveryPriceValue = deliveryPriceValue;
    this.detailsButton = detailsButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DeliverySumBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked up front because the layout's content has to be placed into a container; a null
    // parent would leave nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches whenever parent is non-null, so the layout's views become
    // descendants of parent before bind searches it.
    inflater.inflate(R.layout.view_group_delivery_sum, parent);
    return bind(parent);
  }

  public static DeliverySumBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.delivery_icon;
      ImageView deliveryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryIcon == null) {
        break missingId;
      }

      id = R.id.delivery_price_value;
      TextView deliveryPriceValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryPriceValue == null) {
        break missingId;
      }

      id = R.id.details_btn;
      ImageView detailsButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      // The root is not cast, so bind accepts any view that contains the three ids, not only one
      // produced by inflate.
      return new DeliverySumBinding(rootView, deliveryIcon, deliveryPriceValue, detailsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
