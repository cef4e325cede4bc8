/*
 * Wraps the view tree of the d_discount_card_addition_error layout and holds typed references to
 * its confirm button, image and message, so callers skip repeated ID lookups. inflate builds the
 * tree and passes it to bind, and bind can also wrap a tree built elsewhere. bind checks each
 * required child in turn and throws if one is absent, so a returned object always holds all three
 * views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DiscountCardErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton confirmBtn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  private DiscountCardErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton confirmBtn, @NonNull ImageView image, @NonNull TextView message) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.image = image;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountCardErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but attach is false, so it returns the new
    // root rather than parent. addView then attaches the root only when asked.
    View root = inflater.inflate(R.layout.d_discount_card_addition_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountCardErrorBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the labeled block it still names the child
    // that was not found. That ID's resource name goes into the exception message.
    int id;
    missingId: {
      id = R.id.confirm_btn;
      MaterialButton confirmBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the supplied tree is not a RelativeLayout.
      return new DiscountCardErrorBinding((RelativeLayout) rootView, confirmBtn, image, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
