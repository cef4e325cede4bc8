/*
 * Binds the promo_item_countable layout, whose root is a ShadowLayout from an imported library,
 * with text, icon, help-button and item-list children. inflate builds the tree and calls bind.
 * bind resolves eight children in a fixed order and throws on the first missing one, so every
 * field of a returned binding is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

public final class PromoItemCountableBinding implements ViewBinding {
  /**
   * Typed as ShadowLayout, so getRoot returns that class and the root cast in bind requires it.
   */
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView heading;

  /**
   * A FrameLayout, not a Button, so the layout must declare a FrameLayout at help_button or bind
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout helpButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconSegment;

  /**
   * A LinearLayout typed container; any child rows it holds are not bound here and must be found
   * through it.
   */
  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final TextView product;

  @NonNull
  public final TextView title;

  /**
   * Private, so an instance can only come from bind, after all eight lookups have succeeded.
   */
  private PromoItemCountableBinding(@NonNull ShadowLayout rootView,
      @NonNull TextView description, @NonNull TextView heading, @NonNull FrameLayout helpButton,
      @NonNull ImageView icon, @NonNull ImageView iconSegment, @NonNull LinearLayout itemsLayout,
      @NonNull TextView product, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.heading = heading;
    this.helpButton = helpButton;
    this.icon = icon;
    this.iconSegment = iconSegment;
    this.itemsLayout = itemsLayout;
    this.product = product;
    this.title = title;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoItemCountableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens below on request, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.promo_item_countable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoItemCountableBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups follow field order from description to title. For example, missing both icon and
    // title reports icon, because it comes earlier.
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

      id = R.id.icon_segment;
      ImageView iconSegment = ViewBindings.findChildViewById(rootView, id);
      if (iconSegment == null) {
        break missingId;
      }

      id = R.id.items_layout;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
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

      // Succeeds only if the root really is a ShadowLayout; otherwise ClassCastException is thrown
      // after all children were found.
      return new PromoItemCountableBinding((ShadowLayout) rootView, description, heading, helpButton,
          icon, iconSegment, itemsLayout, product, title);
    }
    // id is left at the failing lookup, so the message names that view's resource rather than the
    // last one in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
