/*
 * Holds typed references to the views of a bottom-sheet dialog layout rooted in a RelativeLayout:
 * a confirm button, a slider image, a message and a title. inflate creates the view tree and
 * passes it to bind. bind finds each view once and returns an instance only if all four exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

public final class BottomSheetAlertDialogOnlyOkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ImageView dialogSliderImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private BottomSheetAlertDialogOnlyOkBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull ImageView dialogSliderImage,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dialogSliderImage = dialogSliderImage;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAlertDialogOnlyOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent supplies layout params only; attaching happens in the next
    // step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_alert_dialog_only_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAlertDialogOnlyOkBinding bind(@NonNull View rootView) {
    // id is set before each search, so after a break it still names the view that was missing;
    // checks run in the order confirm_button, dialog_slider_image, message, title and stop at the
    // first failure.
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_slider_image;
      ImageView dialogSliderImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogSliderImage == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the given view is not a RelativeLayout.
      return new BottomSheetAlertDialogOnlyOkBinding((RelativeLayout) rootView, confirmButton,
          dialogSliderImage, message, title);
    }
    // Turns the numeric id into its "package:type/entry" name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
