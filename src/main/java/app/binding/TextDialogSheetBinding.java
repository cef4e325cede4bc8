/*
 * Binds the bottom_sheet_text_dialog layout, rooted in a LinearLayout, to an activate button, a
 * close image, an error text and an edit text. The single inflate overload creates the root
 * detached, adds it to the parent when asked, and passes it to bind. bind finds the four ids in
 * order and builds the binding only if each is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextDialogSheetBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton activateButton;

  /**
   * Typed as ImageView, so it offers only the View click methods, not button-specific ones.
   */
  public final ImageView closeButton;

  public final TextView errorText;

  public final EditText promoEditText;

  private TextDialogSheetBinding(LinearLayout rootView,
      MaterialButton activateButton, ImageView closeButton,
      TextView errorText, EditText promoEditText) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.closeButton = closeButton;
    this.errorText = errorText;
    this.promoEditText = promoEditText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TextDialogSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. When attachToParent is true the parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextDialogSheetBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activate_button;
      MaterialButton activateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      // closeButton is filled from the id close_btn and activateButton from activate_button. The
      // id constants, not the field names, tie these fields to the layout.
      id = R.id.close_btn;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.promo_edit_text;
      EditText promoEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (promoEditText == null) {
        break missingId;
      }

      return new TextDialogSheetBinding((LinearLayout) rootView, activateButton, closeButton,
          errorText, promoEditText);
    }
    // Example: with error_text absent, activate_button and close_btn pass and id holds
    // R.id.error_text. Its package:type/entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
