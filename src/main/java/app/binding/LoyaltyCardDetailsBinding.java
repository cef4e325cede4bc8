/*
 * Wraps the bottom_sheet_loyalty_card_details layout, whose root is a NestedScrollView holding a
 * header text, a message text and an image. Either inflate overload builds the tree and passes it
 * to bind. bind checks the three children in order and throws, naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoyaltyCardDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView top;

  private LoyaltyCardDetailsBinding(@NonNull NestedScrollView rootView, @NonNull TextView header,
      @NonNull TextView message, @NonNull ImageView top) {
    this.rootView = rootView;
    this.header = header;
    this.message = message;
    this.top = top;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching. With a null parent the inflater has no parent to
    // build layout parameters from, and the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_loyalty_card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyCardDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID being checked. After a break, its resource name goes into the exception; for
    // example, a missing top view yields a message ending in that view's resource name.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new LoyaltyCardDetailsBinding((NestedScrollView) rootView, header, message, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
