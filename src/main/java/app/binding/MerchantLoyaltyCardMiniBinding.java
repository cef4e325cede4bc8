/*
 * Exposes typed references to the views of the merchant_loyalty_card_view_mini layout, whose root
 * is a ConstraintLayout. inflate builds the tree and forwards it to bind. bind resolves the
 * required children in a fixed order, throws with the resource name of the first one missing, and
 * otherwise passes them to the private constructor. One field, wrapperMain, is not looked up at
 * all but taken from the root, so it and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MerchantLoyaltyCardMiniBinding implements ViewBinding {
  /**
   * Same object as wrapperMain; getRoot returns it typed as ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView balance;

  public final TextView bonusAmount;

  public final ImageView bonusDetailsImage;

  public final TextView bonusTotalAmount;

  public final MaterialButton buttonActivate;

  public final View cardColor;

  /**
   * Found below the root by its constraintLayout id, so it is a different view from the root even
   * though both are ConstraintLayouts.
   */
  public final ConstraintLayout constraintLayout;

  public final TextView currentLoyalty;

  public final TextView externalBonusUnavailable;

  public final TextView futureLoyalty;

  public final ImageView imageView6;

  public final TextView lcRemaining;

  public final LinearLayout lcRemainingWrapper;

  public final LinearLayout linearLayout2;

  public final TextView name;

  public final ImageView segmentIcon;

  public final TextView segmentLevel;

  public final TextView titleBalance;

  public final LinearLayout wrapperActivate;

  /**
   * Assigned from the root itself in bind instead of being searched for, so it can never be
   * missing and is identical to what getRoot returns.
   */
  public final ConstraintLayout wrapperMain;

  public final FrameLayout wrapperName;

  /**
   * Private constructor: objects come only from bind, after every child was found, and it stores
   * the references without checks.
   */
  private MerchantLoyaltyCardMiniBinding(ConstraintLayout rootView,
      TextView balance, TextView bonusAmount,
      ImageView bonusDetailsImage, TextView bonusTotalAmount,
      MaterialButton buttonActivate, View cardColor,
      ConstraintLayout constraintLayout, TextView currentLoyalty,
      TextView externalBonusUnavailable, TextView futureLoyalty,
      ImageView imageView6, TextView lcRemaining,
      LinearLayout lcRemainingWrapper, LinearLayout linearLayout2,
      TextView name, ImageView segmentIcon, TextView segmentLevel,
      TextView titleBalance, LinearLayout wrapperActivate,
      ConstraintLayout wrapperMain, FrameLayout wrapperName) {
    this.rootView = rootView;
    this.balance = balance;
    this.bonusAmount = bonusAmount;
    this.bonusDetailsImage = bonusDetailsImage;
    this.bonusTotalAmount = bonusTotalAmount;
    this.buttonActivate = buttonActivate;
    this.cardColor = cardColor;
    this.constraintLayout = constraintLayout;
    this.currentLoyalty = currentLoyalty;
    this.externalBonusUnavailable = externalBonusUnavailable;
    this.futureLoyalty = futureLoyalty;
    this.imageView6 = imageView6;
    this.lcRemaining = lcRemaining;
    this.lcRemainingWrapper = lcRemainingWrapper;
    this.linearLayout2 = linearLayout2;
    this.name = name;
    this.segmentIcon = segmentIcon;
    this.segmentLevel = segmentLevel;
    this.titleBalance = titleBalance;
    this.wrapperActivate = wrapperActivate;
    this.wrapperMain = wrapperMain;
    this.wrapperName = wrapperName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates unattached, letting parent supply layout params, and adds the root to parent
   * by hand only when asked; with attachToParent true, parent must not be null. The tree is added
   * before bind runs, so a bind failure still leaves it in the parent.
   */
  public static MerchantLoyaltyCardMiniBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merchant_loyalty_card_view_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the next resource id in id and then searches the descendants of rootView; a
   * null result breaks out of the labelled block and leaves id set to the failing lookup for the
   * message after it. For example, if bonus_amount is absent, the block exits right after balance
   * was found, the message names bonus_amount, and later views are not checked.
   */
  public static MerchantLoyaltyCardMiniBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.balance;
      TextView balance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.bonus_amount;
      TextView bonusAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bonusAmount == null) {
        break missingId;
      }

      id = R.id.bonus_details_image;
      ImageView bonusDetailsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bonusDetailsImage == null) {
        break missingId;
      }

      id = R.id.bonus_total_amount;
      TextView bonusTotalAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bonusTotalAmount == null) {
        break missingId;
      }

      id = R.id.button_activate;
      MaterialButton buttonActivate = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonActivate == null) {
        break missingId;
      }

      id = R.id.card_color;
      // cardColor is taken as a plain View, so it needs no cast and any view class works there.
      View cardColor = ViewBindings.findChildViewById(rootView, id);
      if (cardColor == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.current_loyalty;
      TextView currentLoyalty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentLoyalty == null) {
        break missingId;
      }

      id = R.id.external_bonus_unavailable;
      TextView externalBonusUnavailable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (externalBonusUnavailable == null) {
        break missingId;
      }

      id = R.id.future_loyalty;
      TextView futureLoyalty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (futureLoyalty == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.lc_remaining;
      TextView lcRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lcRemaining == null) {
        break missingId;
      }

      id = R.id.lc_remaining_wrapper;
      LinearLayout lcRemainingWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lcRemainingWrapper == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.segment_icon;
      ImageView segmentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (segmentIcon == null) {
        break missingId;
      }

      id = R.id.segment_level;
      TextView segmentLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (segmentLevel == null) {
        break missingId;
      }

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

      // findChildViewById looks only below rootView, so the root cannot be found by id that way
      // and is cast directly. This cast runs before wrapper_name is checked, so a root that is not
      // a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout wrapperMain = (ConstraintLayout) rootView;

      id = R.id.wrapper_name;
      FrameLayout wrapperName = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperName == null) {
        break missingId;
      }

      // Casts the root a second time; the same cast already succeeded above, so it cannot fail
      // here.
      return new MerchantLoyaltyCardMiniBinding((ConstraintLayout) rootView, balance, bonusAmount,
          bonusDetailsImage, bonusTotalAmount, buttonActivate, cardColor, constraintLayout,
          currentLoyalty, externalBonusUnavailable, futureLoyalty, imageView6, lcRemaining,
          lcRemainingWrapper, linearLayout2, name, segmentIcon, segmentLevel, titleBalance,
          wrapperActivate, wrapperMain, wrapperName);
    }
    // Reached only through break, with id holding the resource id whose lookup returned null;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
