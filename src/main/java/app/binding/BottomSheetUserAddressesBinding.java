/*
 * Binds the bottom_sheet_user_addresses layout: a LinearLayout with a header, a back image, a
 * list, a progress bar and an included error-state block. inflate builds the tree and hands it to
 * bind. bind looks up each child in a fixed order and stops at the first absent one, so a returned
 * instance has every field set. Only the three-argument inflate exists, so callers must pass a
 * parent or an explicit null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class BottomSheetUserAddressesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addressesList;

  @NonNull
  public final ImageView back;

  /**
   * Holds a nested binding instead of a raw view, so the error-state children are reached through
   * it without being searched for again.
   */
  @NonNull
  public final ErrorStateBinding errorMessageInclude;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ProgressBar loader;

  /**
   * Refers to the same object as rootView, giving the root a second public name.
   */
  @NonNull
  public final LinearLayout container;

  private BottomSheetUserAddressesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView addressesList, @NonNull ImageView back,
      @NonNull ErrorStateBinding errorMessageInclude, @NonNull LinearLayout header,
      @NonNull ProgressBar loader, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.addressesList = addressesList;
    this.back = back;
    this.errorMessageInclude = errorMessageInclude;
    this.header = header;
    this.loader = loader;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUserAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params during inflation. With attachToParent true it must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_user_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUserAddressesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addresses_list;
      RecyclerView addressesList = ViewBindings.findChildViewById(rootView, id);
      if (addressesList == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.error_message_include;
      // The include root is first fetched as a plain View, because its concrete type comes from
      // the included layout.
      View errorMessageInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageInclude == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates as is; it is not turned into this
      // method's missing-id message.
      ErrorStateBinding binding_errorMessageInclude = ErrorStateBinding.bind(errorMessageInclude);

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The container needs no lookup: it is the root itself, cast to LinearLayout. A root of
      // another type fails with ClassCastException before anything is constructed.
      LinearLayout container = (LinearLayout) rootView;

      return new BottomSheetUserAddressesBinding((LinearLayout) rootView, addressesList, back,
          binding_errorMessageInclude, header, loader, container);
    }
    // Reached only through a break, so id holds the one lookup that returned null. The resource
    // name makes the message readable, for example ending in "id/loader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
