/*
 * Binds the fragment_common_error layout, rooted at a RelativeLayout, to seven typed child views.
 * inflate does a parent-aware inflation followed by bind. This class has no parent-less overload,
 * so callers always pass a parent argument, which may be null. bind checks all seven ids before
 * building the object, so a binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCommonErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonWrapper;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView commonErrorMessage;

  @NonNull
  public final TextView commonErrorTitle;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton declineButton;

  @NonNull
  public final ImageView image;

  private FragmentCommonErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonWrapper, @NonNull ImageView closeButton,
      @NonNull TextView commonErrorMessage, @NonNull TextView commonErrorTitle,
      @NonNull MaterialButton confirmButton, @NonNull MaterialButton declineButton,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.buttonWrapper = buttonWrapper;
    this.closeButton = closeButton;
    this.commonErrorMessage = commonErrorMessage;
    this.commonErrorTitle = commonErrorTitle;
    this.confirmButton = confirmButton;
    this.declineButton = declineButton;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false so the returned View is the inflated root; parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.fragment_common_error, parent, false);
    // When attachToParent is true, the root is added as the last child of parent, which must then
    // be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump straight to the throw with id still set to
    // the missing view. The code after the block is reached only through such a break, because the
    // success path returns.
    missingId: {
      id = R.id.button_wrapper;
      LinearLayout buttonWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.common_error_message;
      TextView commonErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commonErrorMessage == null) {
        break missingId;
      }

      id = R.id.common_error_title;
      TextView commonErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commonErrorTitle == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.decline_button;
      MaterialButton declineButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      // R.id.image is also looked up by other bindings; the search is scoped to this rootView, so
      // it finds this layout's image.
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new FragmentCommonErrorBinding((RelativeLayout) rootView, buttonWrapper, closeButton,
          commonErrorMessage, commonErrorTitle, confirmButton, declineButton, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
