/*
 * Holds typed references to the views of the activity_code layout under a RelativeLayout root: a
 * PinEntryEditText for the code, two MaterialButtons, a toolbar and four text views. Both inflate
 * overloads build the view tree and end in bind, which can also wrap a root inflated elsewhere.
 * bind resolves the eight children by id in a fixed order and constructs the binding only once all
 * eight are found; otherwise it throws, naming the first absent id. The fields are public and
 * final, so callers read the views straight from the instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.material.button.MaterialButton;
import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PinEntryEditText codeEdit;

  @NonNull
  public final TextView codeSentTo;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final MaterialButton telegramButton;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull PinEntryEditText codeEdit, @NonNull TextView codeSentTo,
      @NonNull TextView errorText, @NonNull MaterialButton nextButton,
      @NonNull TextView phoneNumber, @NonNull MaterialButton telegramButton,
      @NonNull TextView timeText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.codeEdit = codeEdit;
    this.codeSentTo = codeSentTo;
    this.errorText = errorText;
    this.nextButton = nextButton;
    this.phoneNumber = phoneNumber;
    this.telegramButton = telegramButton;
    this.timeText = timeText;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast to use the root
   * as that layout type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the root's layout params are generated for that parent, but the root
    // is attached only by the explicit addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeBinding bind(@NonNull View rootView) {
    // Look up each required child; stop at the first one that is missing.
    int id;
    missingId: {
      id = R.id.code_edit;
      // The result is cast to PinEntryEditText. A view with this id but of another type makes the
      // cast throw ClassCastException instead of taking the missing-view path.
      PinEntryEditText codeEdit = (PinEntryEditText) ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.code_sent_to;
      TextView codeSentTo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeSentTo == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.telegram_button;
      MaterialButton telegramButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (telegramButton == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCodeBinding((RelativeLayout) rootView, codeEdit, codeSentTo, errorText,
          nextButton, phoneNumber, telegramButton, timeText, toolbar);
    }
    // Only the labeled-break path gets here. id then holds the last id tried, which is the missing
    // one, so if toolbar alone is absent the message ends with the resource name for toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
