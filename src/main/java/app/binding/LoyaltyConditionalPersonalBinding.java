/*
 * Binds the item_loyalty_conditional_personal layout, whose root is a ShadowLayout holding an
 * animation view, an ImageView and two TextViews. inflate creates that tree, optionally adds it to
 * a parent, and hands the root to bind. bind resolves the four children by id and returns the
 * binding only when all are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoyaltyConditionalPersonalBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Bound from the details_btn id, though its type is ImageView rather than a button class.
   */
  @NonNull
  public final ImageView detailsButton;

  @NonNull
  public final TextView product;

  @NonNull
  public final TextView title;

  private LoyaltyConditionalPersonalBinding(@NonNull ShadowLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView detailsButton,
      @NonNull TextView product, @NonNull TextView title) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.detailsButton = detailsButton;
    this.product = product;
    this.title = title;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyConditionalPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only provides layout params. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_loyalty_conditional_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyConditionalPersonalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run animation_view, details_btn, product, title. When control breaks out, id keeps
    // the first one found absent.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.details_btn;
      ImageView detailsButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.product;
      TextView product = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (product == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ShadowLayout only here, after all children were found. A different
      // root type throws ClassCastException.
      return new LoyaltyConditionalPersonalBinding((ShadowLayout) rootView, animationView,
          detailsButton, product, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
