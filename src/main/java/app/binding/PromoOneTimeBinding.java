/*
 * Wraps promo_one_time, a LinearLayout root with description, heading, help button, icon, product
 * and title views. Both inflate overloads lead to bind, which looks up the six children in that
 * order and returns a binding only when all are found. If any is absent, the lookup stops there
 * and a NullPointerException names its resource, so no public field of a returned binding is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for promo_one_time: a one-time promo banner page with its help button.
 */
public final class PromoOneTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView heading;

  /**
   * Typed as a FrameLayout, so the view under help_button must be that class.
   */
  @NonNull
  public final FrameLayout helpButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView product;

  @NonNull
  public final TextView title;

  private PromoOneTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull TextView heading, @NonNull FrameLayout helpButton, @NonNull ImageView icon, @NonNull TextView product, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.heading = heading;
    this.helpButton = helpButton;
    this.icon = icon;
    this.product = product;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoOneTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so nothing is added anywhere and the null parent is never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoOneTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.promo_one_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoOneTimeBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step lands after this block with id set to the missing view; with
    // description through icon present but no product, the message names product.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.help_button;
      FrameLayout helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.product;
      TextView product = ViewBindings.findChildViewById(rootView, id);
      if (product == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ClassCastException if the layout root is not a LinearLayout.
      return new PromoOneTimeBinding((LinearLayout) rootView, description, heading, helpButton, icon, product, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
