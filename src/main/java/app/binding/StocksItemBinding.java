/*
 * Binds the stocks_item layout, rooted at a ConstraintLayout, to address, distance and did_buy
 * texts, a radio button, pickup, delivery and location icons, a linear layout and a plain
 * has_stocks view. inflate produces the tree, and bind looks up all nine children by ID. bind
 * throws on the first absent one, so a constructed holder has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class StocksItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView address;

  @NonNull
  public final RadioButton addressRadioButton;

  @NonNull
  public final TextView didBuy;

  @NonNull
  public final TextView distance;

  /**
   * Declared as a plain View, so bind accepts any view type for has_stocks. Callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View hasStocks;

  @NonNull
  public final ImageView icDelivery;

  @NonNull
  public final ImageView icPickup;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final ImageView locationIcon;

  private StocksItemBinding(@NonNull ConstraintLayout root, @NonNull TextView address,
      @NonNull RadioButton addressRadioButton, @NonNull TextView didBuy,
      @NonNull TextView distance, @NonNull View hasStocks, @NonNull ImageView icDelivery,
      @NonNull ImageView icPickup, @NonNull LinearLayout linearLayout6,
      @NonNull ImageView locationIcon) {
    this.root = root;
    this.address = address;
    this.addressRadioButton = addressRadioButton;
    this.didBuy = didBuy;
    this.distance = distance;
    this.hasStocks = hasStocks;
    this.icDelivery = icDelivery;
    this.icPickup = icPickup;
    this.linearLayout6 = linearLayout6;
    this.locationIcon = locationIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StocksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, with parent only informing layout parameters. When
    // attachToParent is true it is added afterwards, so bind works on the same root in both cases.
    View root = inflater.inflate(R.layout.stocks_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StocksItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. Example: with location_icon missing, the first eight
    // lookups succeed and the ninth returns null. The break then jumps to the throw with id equal
    // to R.id.location_icon.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_radio_button;
      RadioButton addressRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (addressRadioButton == null) {
        break missingId;
      }

      id = R.id.did_buy;
      TextView didBuy = ViewBindings.findChildViewById(rootView, id);
      if (didBuy == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.has_stocks;
      View hasStocks = ViewBindings.findChildViewById(rootView, id);
      if (hasStocks == null) {
        break missingId;
      }

      id = R.id.ic_delivery;
      ImageView icDelivery = ViewBindings.findChildViewById(rootView, id);
      if (icDelivery == null) {
        break missingId;
      }

      id = R.id.ic_pickup;
      ImageView icPickup = ViewBindings.findChildViewById(rootView, id);
      if (icPickup == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups. A root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view error.
      return new StocksItemBinding((ConstraintLayout) rootView, address, addressRadioButton,
          didBuy, distance, hasStocks, icDelivery, icPickup, linearLayout6, locationIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, for example one ending in
    // id/location_icon, so the failing ID is visible in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
