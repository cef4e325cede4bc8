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
import p3.a_2;
import p3.b_2;

/**
 * Binding for R.layout.merchant_external_bonus_card. Each public field refers to a view in the
 * inflated tree and is never reassigned.
 */
public final class MerchantBonusCardBinding implements a_2 {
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

  @NonNull
  public static MerchantBonusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind casts to FrameLayout. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.merchant_external_bonus_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantBonusCardBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in field order, and the first null stops the chain. id then holds that
    // view's ID, which the exception message names. Views after it are not checked.
    missingId: {
      id = R.ViewId.bonus_image;
      ImageView bonusImage = b_2.a(rootView, id);
      if (bonusImage == null) {
        break missingId;
      }

      id = R.ViewId.card_external;
      CardView externalCard = b_2.a(rootView, id);
      if (externalCard == null) {
        break missingId;
      }

      id = R.ViewId.card_frame;
      RatioFrameLayout cardFrame = b_2.a(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = R.ViewId.external_bonus_container;
      ShadowLayout externalBonusContainer = b_2.a(rootView, id);
      if (externalBonusContainer == null) {
        break missingId;
      }

      id = R.ViewId.loyalty_card;
      MerchantLoyaltyCardViewMini loyaltyCard = b_2.a(rootView, id);
      if (loyaltyCard == null) {
        break missingId;
      }

      id = R.ViewId.relative;
      RelativeLayout relativeContainer = b_2.a(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      // The FrameLayout cast happens after all six lookups. If the layout root changes type, this
      // throws ClassCastException.
      return new MerchantBonusCardBinding((FrameLayout) rootView, bonusImage, externalCard,
          cardFrame, externalBonusContainer, loyaltyCard, relativeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
