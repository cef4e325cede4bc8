/*
 * Binds the fragment_decline layout, whose root is a ConstraintLayout, to fields for its two
 * MaterialButtons, the buttons row, the decline_reason and message texts and an image. inflate
 * builds the tree from the layout and delegates to bind. bind resolves every child by ID and
 * throws if any is absent, so a returned object has all fields non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

public final class DeclineFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton buttonDone;

  @NonNull
  public final MaterialButton buttonPositive;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView declineReason;

  @NonNull
  public final ImageView imageView;

  /**
   * Refers to the root itself, identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView message;

  private DeclineFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton buttonDone, @NonNull MaterialButton buttonPositive,
      @NonNull LinearLayout buttons, @NonNull TextView declineReason, @NonNull ImageView imageView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView message) {
    this.root = root;
    this.buttonDone = buttonDone;
    this.buttonPositive = buttonPositive;
    this.buttons = buttons;
    this.declineReason = declineReason;
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeclineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attachment happens in the next step when
    // requested, so the returned binding wraps the same root either way.
    View root = inflater.inflate(R.layout.fragment_decline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeclineFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a null result the break leaves it naming the
    // missing view. For instance, a layout without R.id.imageView yields an exception built from
    // that ID after the first four lookups have passed.
    missingId: {
      id = R.id.button_done;
      MaterialButton buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.button_positive;
      MaterialButton buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.decline_reason;
      TextView declineReason = ViewBindings.findChildViewById(rootView, id);
      if (declineReason == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This cast, placed between lookups, does not touch id. A wrong root type raises
      // ClassCastException instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new DeclineFragmentBinding((ConstraintLayout) rootView, buttonDone, buttonPositive,
          buttons, declineReason, imageView, rootLayout, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
