/*
 * Binds store_addresses by inflating it and looking up the list, the error-state include, the
 * loader, the title and the top view under the LinearLayout root. inflate optionally attaches the
 * view and hands it to bind. bind returns a binding only when all five are found; otherwise it
 * throws a NullPointerException naming the first missing id. The include is exposed as its own
 * ErrorStateBinding rather than as a raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

/**
 * Binding for store_addresses, the store and stock address sheets: a header, a title, the list, a
 * loader and the error-state include.
 */
public final class StoreAddressesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addressesList;

  @NonNull
  public final ErrorStateBinding errorMessageInclude;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView title;

  @NonNull
  public final View top;

  private StoreAddressesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView addressesList, @NonNull ErrorStateBinding errorMessageInclude,
      @NonNull ProgressBar loader, @NonNull TextView title, @NonNull View top) {
    this.rootView = rootView;
    this.addressesList = addressesList;
    this.errorMessageInclude = errorMessageInclude;
    this.loader = loader;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument inflate exists. attachToRoot is always false and addView attaches
    // when asked, so a caller passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.store_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreAddressesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addresses_list;
      RecyclerView addressesList = ViewBindings.findChildViewById(rootView, id);
      if (addressesList == null) {
        break missingId;
      }

      // The include is found by its own id, then ErrorStateBinding.bind wraps that view. This
      // happens before loader, title and top are checked, so the include is bound even when a
      // later lookup fails.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new StoreAddressesBinding((LinearLayout) rootView, addressesList,
          binding_errorMessageInclude, loader, title, top);
    }
    // Reached only through a break, with id as the last id assigned. For example, if the list and
    // include were found but the loader was not, id is R.id.loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
