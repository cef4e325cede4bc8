/*
 * Binds the card block layout R.layout.merchant_details_emit_card_block to typed fields: inflate
 * builds it under an optional parent and passes the root to bind, which looks up eight required
 * children and wraps them with the root. The root serves twice, as rootView and as the frame
 * field, so both refer to the same FrameLayout. Any missing child ends binding with an exception
 * naming the first absent id in lookup order.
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

import com.google.android.material.card.MaterialCardView;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MerchantDetailsWelvoLinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView buttonActivate;

  @NonNull
  public final MaterialCardView cardFrame;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout helpButton;

  @NonNull
  public final TextView titleBalance;

  @NonNull
  public final LinearLayout wrapperActivate;

  private MerchantDetailsWelvoLinBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView balance,
      @NonNull LinearLayout balanceLayout, @NonNull TextView buttonActivate,
      @NonNull MaterialCardView cardFrame, @NonNull FrameLayout frame,
      @NonNull FrameLayout helpButton, @NonNull TextView titleBalance,
      @NonNull LinearLayout wrapperActivate) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.balance = balance;
    this.balanceLayout = balanceLayout;
    this.buttonActivate = buttonActivate;
    this.cardFrame = cardFrame;
    this.frame = frame;
    this.helpButton = helpButton;
    this.titleBalance = titleBalance;
    this.wrapperActivate = wrapperActivate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantDetailsWelvoLinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the root only takes layout params from parent; when
    // attaching is requested it is added below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.merchant_details_emit_card_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantDetailsWelvoLinBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id names it.
    int id;
    // Each step sets id, searches below the root and breaks out on null; the return is reached
    // only when all eight lookups succeed.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_layout;
      LinearLayout balanceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.button_activate;
      // buttonActivate is declared as a TextView, so any view whose class extends TextView passes
      // this cast.
      TextView buttonActivate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonActivate == null) {
        break missingId;
      }

      id = R.id.card_frame;
      MaterialCardView cardFrame = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = R.id.help_button;
      FrameLayout helpButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      // frame is the root, not a child, so it is cast without a lookup or null check; a root that
      // is not a FrameLayout throws ClassCastException here, before titleBalance is searched.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.title_balance;
      TextView titleBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleBalance == null) {
        break missingId;
      }

      id = R.id.wrapper_activate;
      LinearLayout wrapperActivate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperActivate == null) {
        break missingId;
      }

      return new MerchantDetailsWelvoLinBinding((FrameLayout) rootView, backgroundImage, balance,
          balanceLayout, buttonActivate, cardFrame, frame, helpButton, titleBalance,
          wrapperActivate);
    }
    // With, say, only wrapper_activate absent, all seven earlier lookups pass, id ends at
    // R.id.wrapper_activate, and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
