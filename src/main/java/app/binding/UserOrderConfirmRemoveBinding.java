/*
 * Binds the order-removal confirmation sheet: a cancel button, a remove button, a divider view and
 * an info text under a LinearLayout root. Both inflate overloads end in bind. bind finds the four
 * children by id in order and throws on the first one that is missing, then casts the root. Every
 * returned instance therefore has all four children set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserOrderConfirmRemoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final View delimiter;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final TextView removeInfo;

  private UserOrderConfirmRemoveBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull View delimiter, @NonNull Button removeButton,
      @NonNull TextView removeInfo) {
    this.root = rootView;
    this.cancelButton = cancelButton;
    this.delimiter = delimiter;
    this.removeButton = removeButton;
    this.removeInfo = removeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserOrderConfirmRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not resolved, so the container that
    // receives this view supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserOrderConfirmRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the addView below does it on request and fails if the
    // flag is true and parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_user_order_confirm_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserOrderConfirmRemoveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id cancel_button is also looked up by the debug alert binding. Each lookup searches
      // only under its own rootView, so the shared name does not mix the two sheets.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.remove_button;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.remove_info;
      TextView removeInfo = ViewBindings.findChildViewById(rootView, id);
      if (removeInfo == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all four lookups, so a wrong root type throws
      // ClassCastException instead of the missing-id error.
      return new UserOrderConfirmRemoveBinding((LinearLayout) rootView, cancelButton, delimiter,
          removeButton, removeInfo);
    }
    // The resource name of the first missing id becomes the exception message; the ids after it
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
