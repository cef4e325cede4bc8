/*
 * Wraps an already inflated view whose root is a LinearLayout and holds four of its children in
 * public final fields, so callers reach them without repeated lookups. Only bind builds instances,
 * through the private constructor, so every field is set once and is never null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddressItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressHeaderTitle;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView deleteAddress;

  private AddressItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressHeaderTitle, @NonNull ImageView backButton,
      @NonNull LinearLayout container, @NonNull TextView deleteAddress) {
    this.rootView = rootView;
    this.addressHeaderTitle = addressHeaderTitle;
    this.backButton = backButton;
    this.container = container;
    this.deleteAddress = deleteAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, and a null result breaks out of this block with id
    // still naming that view, so only the first missing child is reported; for example, a layout
    // lacking back fails with id equal to R.id.back.
    missingId: {
      id = R.id.address_header_title;
      TextView addressHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressHeaderTitle == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete_address;
      TextView deleteAddress = ViewBindings.findChildViewById(rootView, id);
      if (deleteAddress == null) {
        break missingId;
      }

      return new AddressItemBinding((LinearLayout) rootView, addressHeaderTitle, backButton,
          container, deleteAddress);
    }
    // Reached only by a break; the numeric ID is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
