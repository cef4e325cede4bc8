/*
 * Binds the bottom_sheet_promo_active layout, whose root is a LinearLayout, to six typed child
 * views. The one-argument inflate forwards to the three-argument form with no parent, which
 * inflates the layout and hands its root to bind. bind resolves the six ids in field order and
 * throws on the first one that is absent, so a returned binding has no null views.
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

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetPromoActiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ImageView dialogSliderImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageBold;

  @NonNull
  public final TextView title;

  private BottomSheetPromoActiveBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull ImageView dialogSliderImage,
      @NonNull ImageView image, @NonNull TextView message, @NonNull TextView messageBold,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dialogSliderImage = dialogSliderImage;
    this.image = image;
    this.message = message;
    this.messageBold = messageBold;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPromoActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root comes back unattached and gets no layout params from a parent,
    // so the caller supplies its own when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPromoActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_promo_active, parent, false);
    // The root is added here, after inflation, rather than by the inflater, so bind always
    // receives the layout's root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPromoActiveBinding bind(@NonNull View rootView) {
    int id;
    // If, say, message exists but message_bold does not, the first four lookups succeed, id is
    // left as message_bold and the break skips to the throw.
    missingId: {
      id = R.id.confirm_button;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_slider_image;
      ImageView dialogSliderImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogSliderImage == null) {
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

      id = R.id.message_bold;
      TextView messageBold = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageBold == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if rootView is a different view type.
      return new BottomSheetPromoActiveBinding((LinearLayout) rootView, confirmButton,
          dialogSliderImage, image, message, messageBold, title);
    }
    // The name is resolved only on the failure path, and the exception is a NullPointerException
    // carrying that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
