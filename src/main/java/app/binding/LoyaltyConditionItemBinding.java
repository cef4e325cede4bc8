/*
 * Binds a list-item layout with a FrameLayout root, exposing its text views, two images, a
 * progress container and a nested tag binding. inflate loads the layout resource
 * item_loyalty_condition_npurchases and delegates to bind. bind resolves each view once in a fixed
 * order and either returns a complete instance or throws for the first id it cannot find. The
 * nested promoCode binding is built from the found child during the same bind call.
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

public final class LoyaltyConditionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView detailsBtn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView product;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * Nested binding over the included promo_code view; its children are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final TextTagBinding promoCode;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind creates instances, after checking that every view exists.
   */
  private LoyaltyConditionItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView description, @NonNull ImageView detailsBtn, @NonNull ImageView image,
      @NonNull TextView product, @NonNull LinearLayout progressLayout,
      @NonNull TextTagBinding promoCode, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.detailsBtn = detailsBtn;
    this.image = image;
    this.product = product;
    this.progressLayout = progressLayout;
    this.promoCode = promoCode;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is item_loyalty_condition_npurchases. With attachToRoot false, parent
    // gives layout params, but attaching happens only if attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_loyalty_condition_npurchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyConditionItemBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup, so after a labeled break id names the missing view.
    // description, details_btn, image, product, progress_layout, promo_code and title are checked
    // in that order, and checking stops at the first one absent.
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.details_btn;
      ImageView detailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtn == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.product;
      TextView product = ViewBindings.findChildViewById(rootView, id);
      if (product == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.promo_code;
      View promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }
      // Views inside the included layout are resolved by TextTagBinding.bind, not by this method;
      // this call runs before title is looked up.
      TextTagBinding binding_promoCode = TextTagBinding.bind(promoCode);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the given view is a FrameLayout.
      return new LoyaltyConditionItemBinding((FrameLayout) rootView, description, detailsBtn, image,
          product, progressLayout, binding_promoCode, title);
    }
    // The numeric id is turned into its "package:type/entry" name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
