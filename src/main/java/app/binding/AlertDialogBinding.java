/*
 * Inflates or binds alert_dialog and keeps references to its dialog_slider_image view, image,
 * title, message and both buttons. inflate builds the tree and delegates to bind, which checks
 * each child ID in declared order and returns a binding only if none is missing, so every field is
 * non-null once the object exists. The root must be a LinearLayout, since bind casts it to one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for alert_dialog: a message sheet with an optional image and up to two buttons.
 */
public final class AlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dialogSliderImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  private AlertDialogBinding(@NonNull LinearLayout rootView, @NonNull View dialogSliderImage, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView message, @NonNull Button confirmButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.dialogSliderImage = dialogSliderImage;
    this.image = image;
    this.title = title;
    this.message = message;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attaching happens on the next lines, and
    // asking for it with a null parent fails in addView.
    View root = inflater.inflate(R.layout.alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBinding bind(@NonNull View rootView) {
    // id is written before each lookup so that, once control leaves the labeled block, it still
    // identifies the view that was not found.
    int id;
    missingId: {
      // Views are checked top to bottom as listed, so when several are missing only the first one
      // reached, dialog_slider_image before image and so on, appears in the message.
      id = R.id.dialog_slider_image;
      View dialogSliderImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogSliderImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new AlertDialogBinding((LinearLayout) rootView, dialogSliderImage, image, title, message, confirmButton, cancelButton);
    }
    // Reached only by a break; the resource name makes the exception say which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
