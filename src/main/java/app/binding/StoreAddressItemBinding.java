/*
 * Holds typed references to three text views, general address, sub-address and warning text, in
 * the store_address_item layout under a LinearLayout root. The inflate method builds the layout
 * and passes its root to bind, which finds the three by id and throws, naming the first one
 * missing.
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

public final class StoreAddressItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView generalAddress;

  @NonNull
  public final TextView subAddress;

  @NonNull
  public final TextView warningText;

  private StoreAddressItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView generalAddress, @NonNull TextView subAddress,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.generalAddress = generalAddress;
    this.subAddress = subAddress;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params here. Attachment happens only through
    // addView when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.store_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreAddressItemBinding bind(@NonNull View rootView) {
    // Look up each required child; stop at the first one that is missing.
    int id;
    missingId: {
      id = R.id.general_address;
      TextView generalAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (generalAddress == null) {
        break missingId;
      }

      // The id is spelled subAddress, in camel case unlike the other ids, and the layout must use
      // that exact name.
      id = R.id.subAddress;
      TextView subAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subAddress == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      return new StoreAddressItemBinding((LinearLayout) rootView, generalAddress, subAddress,
          warningText);
    }
    // id is the id of the first text view not found, turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
