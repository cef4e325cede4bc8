/*
 * Wraps the bottom_sheet_loyalty_card_options layout: a LinearLayout root with cancel, delete and
 * details buttons and a delimiter view. Both inflate overloads end in bind, which looks up the
 * four children in a fixed order. It constructs the binding only when every one is found, and
 * otherwise throws a NullPointerException that names the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoyaltyCardOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button deleteBtn;

  /**
   * Typed only as View, so any view class under the delimiter ID is accepted.
   */
  @NonNull
  public final View delimiter;

  @NonNull
  public final Button detailsBtn;

  private LoyaltyCardOptionsBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button deleteBtn, @NonNull View delimiter, @NonNull Button detailsBtn) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.deleteBtn = deleteBtn;
    this.delimiter = delimiter;
    this.detailsBtn = detailsBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyCardOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyCardOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_loyalty_card_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyCardOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.delimiter;
      // No cast here. The button lookups, by contrast, throw ClassCastException if their view is
      // not a Button.
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.details_btn;
      Button detailsBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (detailsBtn == null) {
        break missingId;
      }

      return new LoyaltyCardOptionsBinding((LinearLayout) rootView, cancel, deleteBtn, delimiter,
          detailsBtn);
    }
    // Reached only through a break, while id still names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
