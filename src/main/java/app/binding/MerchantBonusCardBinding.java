/*
 * Binds the merchant_external_bonus_card layout, whose root is a FrameLayout, and holds six
 * children found by ID in public final fields. inflate builds the tree and calls bind, which
 * either returns a complete instance through the private constructor or throws, so no field is
 * left unset. Children include library and app view types such as RatioFrameLayout, ShadowLayout
 * and MerchantLoyaltyCardViewMini. Each layout element must be of the declared class, or the typed
 * lookup fails with ClassCastException at assignment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.it.swip.R;
import com.it.swip.ui.custom.view.cards.MerchantLoyaltyCardViewMini;
import com.ritesh.ratiolayout.RatioFrameLayout;
import com.saltedfishcaptain.library.ShadowLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MerchantBonusCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bonusImage;

  @NonNull
  public final CardView externalCard;

  @NonNull
  public final RatioFrameLayout cardFrame;

  @NonNull
  public final ShadowLayout externalBonusContainer;

  @NonNull
  public final MerchantLoyaltyCardViewMini loyaltyCard;

  @NonNull
  public final RelativeLayout relativeContainer;

  private MerchantBonusCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView bonusImage,
      @NonNull CardView externalCard, @NonNull RatioFrameLayout cardFrame,
      @NonNull ShadowLayout externalBonusContainer,
      @NonNull MerchantLoyaltyCardViewMini loyaltyCard,
      @NonNull RelativeLayout relativeContainer) {
    this.rootView = rootView;
    this.bonusImage = bonusImage;
    this.externalCard = externalCard;
    this.cardFrame = cardFrame;
    this.externalBonusContainer = externalBonusContainer;
    this.loyaltyCard = loyaltyCard;
    this.relativeContainer = relativeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the root takes layout params from parent without being
   * added to it. When attachToParent is true the root is added by addView, which then requires
   * parent to be non-null.
   */
  @NonNull
  public static MerchantBonusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merchant_external_bonus_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantBonusCardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one shared exit. id is set just before each
    // search, so after a break it holds the first missing ID. For example, with card_frame absent
    // the search stops after finding bonus_image and card_external, and the message names
    // card_frame.
    missingId: {
      id = R.id.bonus_image;
      ImageView bonusImage = ViewBindings.findChildViewById(rootView, id);
      if (bonusImage == null) {
        break missingId;
      }

      id = R.id.card_external;
      CardView externalCard = ViewBindings.findChildViewById(rootView, id);
      if (externalCard == null) {
        break missingId;
      }

      id = R.id.card_frame;
      RatioFrameLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = R.id.external_bonus_container;
      ShadowLayout externalBonusContainer = ViewBindings.findChildViewById(rootView, id);
      if (externalBonusContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_card;
      MerchantLoyaltyCardViewMini loyaltyCard = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyCard == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      return new MerchantBonusCardBinding((FrameLayout) rootView, bonusImage, externalCard,
          cardFrame, externalBonusContainer, loyaltyCard, relativeContainer);
    }
    // Reached only by a break; getResourceName gives the readable resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
