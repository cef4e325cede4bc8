/*
 * Inflates or wraps activity_pin and holds typed references to its six child views so callers skip
 * repeated findViewById lookups. inflate builds the view tree and hands it to bind, which looks up
 * each child by ID in a fixed order and builds the binding only when every one is present. The
 * root given to bind is cast to LinearLayout, so it must be one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_pin: the title, hint and error texts, the row of PIN dots and the keypad,
 * whose reset key is also looked up on its own.
 */
public final class ActivityPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView error;

  @NonNull
  public final GridLayout pinKeyboard;

  @NonNull
  public final TextView pinHint;

  @NonNull
  public final TextView pinReset;

  @NonNull
  public final LinearLayout pinSlot;

  @NonNull
  public final TextView pinTitle;

  private ActivityPinBinding(@NonNull LinearLayout rootView, @NonNull TextView error,
      @NonNull GridLayout pinKeyboard, @NonNull TextView pinHint, @NonNull TextView pinReset,
      @NonNull LinearLayout pinSlot, @NonNull TextView pinTitle) {
    this.rootView = rootView;
    this.error = error;
    this.pinKeyboard = pinKeyboard;
    this.pinHint = pinHint;
    this.pinReset = pinReset;
    this.pinSlot = pinSlot;
    this.pinTitle = pinTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root only borrows the parent's layout params; when
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the first
    // missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; reaching the
    // return means all six views were found.
    missingId: {
      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.pin_keyboard;
      GridLayout pinKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (pinKeyboard == null) {
        break missingId;
      }

      id = R.id.pin_hint;
      TextView pinHint = ViewBindings.findChildViewById(rootView, id);
      if (pinHint == null) {
        break missingId;
      }

      id = R.id.pin_reset;
      TextView pinReset = ViewBindings.findChildViewById(rootView, id);
      if (pinReset == null) {
        break missingId;
      }

      id = R.id.pin_slot;
      LinearLayout pinSlot = ViewBindings.findChildViewById(rootView, id);
      if (pinSlot == null) {
        break missingId;
      }

      id = R.id.pin_title;
      TextView pinTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinTitle == null) {
        break missingId;
      }

      return new ActivityPinBinding((LinearLayout) rootView, error, pinKeyboard, pinHint, pinReset,
          pinSlot, pinTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so a missing pin_slot
    // is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
