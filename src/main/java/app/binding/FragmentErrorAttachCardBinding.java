/*
 * Binds an error layout rooted in a RelativeLayout, with a close image, an OK button, a title, a
 * description and an image. inflate builds the tree and passes it to bind. bind returns an
 * instance only when every required id is found, and otherwise throws naming the first one
 * missing.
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

public final class FragmentErrorAttachCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final TextView commonErrorTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  /**
   * Private; callers get instances from bind or inflate, which ensure that no argument is null.
   */
  private FragmentErrorAttachCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull MaterialButton btnOk,
      @NonNull TextView commonErrorTitle, @NonNull TextView description,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.commonErrorTitle = commonErrorTitle;
    this.description = description;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorAttachCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; if attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_error_attach_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorAttachCardBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id being searched, so a break leaves it naming the
    // missing view. Example: with btn_close present and btn_ok absent, binding stops at btn_ok,
    // and common_error_title is never searched.
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.common_error_title;
      TextView commonErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonErrorTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a RelativeLayout.
      return new FragmentErrorAttachCardBinding((RelativeLayout) rootView, btnClose, btnOk,
          commonErrorTitle, description, image);
    }
    // getResourceName turns the id into the "package:type/entry" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
