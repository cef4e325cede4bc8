/*
 * Binds a ConstraintLayout that contains an image, a MaterialButton and two text views. Only bind
 * is offered, so the view tree must already be inflated elsewhere. bind finds each view once and
 * returns an instance only if all four ids resolve.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

public final class SendButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Private; bind is the only caller, and it passes views it has already checked.
   */
  private SendButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView7,
      @NonNull MaterialButton sendButton, @NonNull TextView textView5,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.imageView7 = imageView7;
    this.sendButton = sendButton;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Works on any already-inflated view tree whose root is a ConstraintLayout, since this class has
   * no inflate method.
   */
  @NonNull
  public static SendButtonBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a labeled break leaves it holding the missing view's id.
    // The order is imageView7, send_button, textView5, textView6, and checking stops at the first
    // one absent.
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.send_button;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the view is not a ConstraintLayout.
      return new SendButtonBinding((ConstraintLayout) rootView, imageView7, sendButton, textView5,
          textView6);
    }
    // Converts the id to its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
