/*
 * Binds a view whose root is a ShadowLayout, collecting four children found by ID into public
 * final fields and keeping the root itself as contentRoot. There is no inflate method, so callers
 * pass an already inflated tree to bind, which is the only path to the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FindAddressBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView findButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ShadowLayout contentRoot;

  @NonNull
  public final TextView text;

  private FindAddressBinding(@NonNull ShadowLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView findButton, @NonNull ImageView icon, @NonNull ShadowLayout contentRoot,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.findButton = findButton;
    this.icon = icon;
    this.contentRoot = contentRoot;
    this.text = text;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindAddressBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in the order container, find_button, imageView4, textView. The first null
    // lookup breaks out with id still holding that ID, so if find_button is missing the message
    // names it even when later views are absent too.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.find_button;
      TextView findButton = ViewBindings.findChildViewById(rootView, id);
      if (findButton == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by ID, so contentRoot and rootView are the same object.
      ShadowLayout contentRoot = (ShadowLayout) rootView;

      id = R.id.textView;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FindAddressBinding((ShadowLayout) rootView, container, findButton, icon,
          contentRoot, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
