/*
 * Wraps promo_n_purchases, a FrameLayout root with texts, a help button, two images, a progress
 * row and an included promo code block. inflate builds the tree and passes it to bind, which finds
 * nine children in a fixed order; the promo code view is not kept as a plain view but wrapped by
 * TabItemBinding.bind into a nested binding. The first missing child stops the search and its
 * resource name is thrown in a NullPointerException, so every public field of a returned binding
 * is set.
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

/**
 * Binding for the promo_n_purchases layout: an "N purchases" promo page, with its progress row
 * and the included promo code chip.
 */
public final class PromoNPurchasesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView heading;

  /**
   * Typed as a FrameLayout, so the view under help_button must be that class or a subclass.
   */
  @NonNull
  public final FrameLayout helpButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView product;

  /**
   * Container for the progress row; this binding only locates it and never changes its children.
   */
  @NonNull
  public final LinearLayout progressLayout;

  /**
   * Nested binding over the included view; its own children are reached through this field rather
   * than directly.
   */
  @NonNull
  public final TabItemBinding promoCode;

  @NonNull
  public final TextView title;

  private PromoNPurchasesBinding(@NonNull FrameLayout rootView, @NonNull TextView description,
      @NonNull TextView heading, @NonNull FrameLayout helpButton, @NonNull ImageView icon,
      @NonNull ImageView image, @NonNull TextView product, @NonNull LinearLayout progressLayout,
      @NonNull TabItemBinding promoCode, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.heading = heading;
    this.helpButton = helpButton;
    this.icon = icon;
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
  public static PromoNPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; attachToParent true needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.promo_n_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoNPurchasesBinding bind(@NonNull View rootView) {
    // id keeps the current lookup's ID, so a missing progress_layout after six found views gives a
    // message naming progress_layout.
    int id;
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
      // Kept as a plain View because only the nested binding needs its type.
      View promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }
      // Wrapping happens before title is looked up, so the nested bind runs even when title turns
      // out to be missing afterwards.
      TabItemBinding binding_promoCode = TabItemBinding.bind(promoCode);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The constructor receives the nested binding, not the raw include view.
      return new PromoNPurchasesBinding((FrameLayout) rootView, description, heading, helpButton,
          icon, image, product, progressLayout, binding_promoCode, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
