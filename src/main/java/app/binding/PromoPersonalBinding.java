/*
 * Binds a personal promo card whose root is a ShadowLayout. It exposes a Lottie animation view, an
 * icon, a FrameLayout that acts as the help button, and four text views (heading, title,
 * description and the loyalty-new-promo label). Only the three-argument inflate is offered, and it
 * passes the inflated root straight to bind. bind checks seven ids in a fixed order, stops at the
 * first one missing, and casts the root last, so a wrong root type is reported only after every
 * child was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromoPersonalBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout root;

  /**
   * Animation is driven through this LottieAnimationView; it is required, so a layout without it
   * cannot be bound at all.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView heading;

  /**
   * The help button is a FrameLayout, not a Button, so click listeners attach to the frame and any
   * icon inside it is not exposed here.
   */
  @NonNull
  public final FrameLayout helpButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView loyaltyNewPromo;

  @NonNull
  public final TextView title;

  private PromoPersonalBinding(@NonNull ShadowLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView description,
      @NonNull TextView heading, @NonNull FrameLayout helpButton, @NonNull ImageView icon,
      @NonNull TextView loyaltyNewPromo, @NonNull TextView title) {
    this.root = rootView;
    this.animationView = animationView;
    this.description = description;
    this.heading = heading;
    this.helpButton = helpButton;
    this.icon = icon;
    this.loyaltyNewPromo = loyaltyNewPromo;
    this.title = title;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return root;
  }

  @NonNull
  public static PromoPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; the addView below does, only when requested, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.promo_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoPersonalBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before testing the result, so after a break id names the view that
    // returned null.
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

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

      // loyalty_new_promo is a separate text view from title and heading; all three are required,
      // and any one missing stops the bind.
      id = R.id.loyalty_new_promo;
      TextView loyaltyNewPromo = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyNewPromo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ShadowLayout cast runs last, so a root of another type throws ClassCastException
      // instead of the missing-id error.
      return new PromoPersonalBinding((ShadowLayout) rootView, animationView, description, heading,
          helpButton, icon, loyaltyNewPromo, title);
    }
    // The message carries the full resource name, not the numeric id, so the failing view can be
    // found in the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
