/*
 * Binds the success screen from R.layout.fragment_success, whose root is a RelativeLayout, to
 * typed references for its amounts, economy and points figures, loyalty, notification, pre-order
 * and rating sections and its buttons. Either inflate overload builds the tree and passes it to
 * bind. bind fetches each of the forty-five child views by id in turn, and the first missing one
 * ends the search with a NullPointerException that names its resource. Only a complete set reaches
 * the private constructor, so every field of an instance is non-null and fixed for its lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;
import com.it.swip.ui.custom.view.RatingLayout;
import com.it.swip.ui.custom.view.SpannableMoneyTextVIew;
import com.saltedfishcaptain.library.ShadowLayout;

public final class SuccessFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton activateCardBtn;

  @NonNull
  public final LinearLayout activateCardButtonsContainer;

  @NonNull
  public final RelativeLayout amountContainer;

  @NonNull
  public final TextView awardPointsAmount;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final MaterialButton buttonDone;

  @NonNull
  public final TextView cashAmount;

  @NonNull
  public final RelativeLayout cashAmountContainer;

  /**
   * Declared as a plain View, so any view class under cash_divider satisfies bind. The same holds
   * for notificationsDelimiter.
   */
  @NonNull
  public final View cashDivider;

  @NonNull
  public final ShadowLayout cashPayment;

  @NonNull
  public final TextView cashbackNotification;

  @NonNull
  public final MaterialButton closeBtn;

  @NonNull
  public final ShadowLayout commentaryContainer;

  /**
   * SpannableMoneyTextVIew is a project view class. bind accepts only a view of that class or a
   * subclass under economy_amount_to_pay, and the same type is required for economyOriginalAmount,
   * economyText and pointsAmountToPay.
   */
  @NonNull
  public final SpannableMoneyTextVIew economyAmountToPay;

  @NonNull
  public final SpannableMoneyTextVIew economyOriginalAmount;

  @NonNull
  public final SpannableMoneyTextVIew economyText;

  @NonNull
  public final TextView economyTitle;

  @NonNull
  public final ShadowLayout loyaltyContainer;

  /**
   * Filled from R.id.merchant_details_emit_card_icon rather than from an id matching this field's
   * name, so trace it in the layout by that id.
   */
  @NonNull
  public final ImageView merchantDetailsWelvoLinIcon;

  @NonNull
  public final ShadowLayout noLoyaltyContainer;

  @NonNull
  public final LinearLayout notificationWelvoLin;

  @NonNull
  public final TextView notificationEmitText;

  @NonNull
  public final View notificationsDelimiter;

  @NonNull
  public final ImageView notificationsImage;

  @NonNull
  public final TextView notificationsInfo;

  /**
   * Typed as the AppCompat SwitchCompat, so the view under notifications_switch must be that class
   * or a subclass; a framework Switch would not match.
   */
  @NonNull
  public final SwitchCompat notificationsSwitch;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView plainAmount;

  @NonNull
  public final SpannableMoneyTextVIew pointsAmountToPay;

  @NonNull
  public final ShadowLayout pointsContainer;

  /**
   * Declared as CardView, so the view under points_total_amount_container must be a CardView or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final CardView pointsTotalAmountContainer;

  @NonNull
  public final TextView preOrderAddress;

  @NonNull
  public final ShadowLayout preOrderInfo;

  @NonNull
  public final TextView preOrderMerchantName;

  @NonNull
  public final TextView preOrderMessageText;

  @NonNull
  public final ShadowLayout preOrderNotifications;

  @NonNull
  public final TextView preOrderTitle;

  @NonNull
  public final ShadowLayout rateOrderContainer;

  @NonNull
  public final TextView rateTitle;

  @NonNull
  public final RatingLayout rating;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  /**
   * Private, so instances come only from bind, which has already checked every argument. Parameter
   * order must match the argument order in bind's return: many neighbouring parameters share a
   * type, so a swap would still compile and silently bind the wrong views.
   */
  private SuccessFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton activateCardBtn,
      @NonNull LinearLayout activateCardButtonsContainer, @NonNull RelativeLayout amountContainer,
      @NonNull TextView awardPointsAmount, @NonNull ConstraintLayout buttonContainer,
      @NonNull MaterialButton buttonDone, @NonNull TextView cashAmount,
      @NonNull RelativeLayout cashAmountContainer, @NonNull View cashDivider,
      @NonNull ShadowLayout cashPayment, @NonNull TextView cashbackNotification,
      @NonNull MaterialButton closeBtn, @NonNull ShadowLayout commentaryContainer,
      @NonNull SpannableMoneyTextVIew economyAmountToPay,
      @NonNull SpannableMoneyTextVIew economyOriginalAmount,
      @NonNull SpannableMoneyTextVIew economyText, @NonNull TextView economyTitle,
      @NonNull ShadowLayout loyaltyContainer, @NonNull ImageView merchantDetailsWelvoLinIcon,
      @NonNull ShadowLayout noLoyaltyContainer, @NonNull LinearLayout notificationWelvoLin,
      @NonNull TextView notificationEmitText, @NonNull View notificationsDelimiter,
      @NonNull ImageView notificationsImage, @NonNull TextView notificationsInfo,
      @NonNull SwitchCompat notificationsSwitch, @NonNull TextView orderNumber,
      @NonNull TextView plainAmount, @NonNull SpannableMoneyTextVIew pointsAmountToPay,
      @NonNull ShadowLayout pointsContainer, @NonNull CardView pointsTotalAmountContainer,
      @NonNull TextView preOrderAddress, @NonNull ShadowLayout preOrderInfo,
      @NonNull TextView preOrderMerchantName, @NonNull TextView preOrderMessageText,
      @NonNull ShadowLayout preOrderNotifications, @NonNull TextView preOrderTitle,
      @NonNull ShadowLayout rateOrderContainer, @NonNull TextView rateTitle,
      @NonNull RatingLayout rating, @NonNull LinearLayout ratingContainer,
      @NonNull TextView textView3, @NonNull TextView txt, @NonNull TextView txt1,
      @NonNull TextView txt2) {
    // Each reference is stored once, and since the fields are final a binding cannot be pointed at
    // another tree afterwards. Neither this constructor nor bind sets any state on the views; what
    // they show comes from the layout until a caller changes it.
    this.rootView = rootView;
    this.activateCardBtn = activateCardBtn;
    this.activateCardButtonsContainer = activateCardButtonsContainer;
    this.amountContainer = amountContainer;
    this.awardPointsAmount = awardPointsAmount;
    this.buttonContainer = buttonContainer;
    this.buttonDone = buttonDone;
    this.cashAmount = cashAmount;
    this.cashAmountContainer = cashAmountContainer;
    this.cashDivider = cashDivider;
    this.cashPayment = cashPayment;
    this.cashbackNotification = cashbackNotification;
    this.closeBtn = closeBtn;
    this.commentaryContainer = commentaryContainer;
    this.economyAmountToPay = economyAmountToPay;
    this.economyOriginalAmount = economyOriginalAmount;
    this.economyText = economyText;
    this.economyTitle = economyTitle;
    this.loyaltyContainer = loyaltyContainer;
    this.merchantDetailsWelvoLinIcon = merchantDetailsWelvoLinIcon;
    this.noLoyaltyContainer = noLoyaltyContainer;
    this.notificationWelvoLin = notificationWelvoLin;
    this.notificationEmitText = notificationEmitText;
    this.notificationsDelimiter = notificationsDelimiter;
    this.notificationsImage = notificationsImage;
    this.notificationsInfo = notificationsInfo;
    this.notificationsSwitch = notificationsSwitch;
    this.orderNumber = orderNumber;
    this.plainAmount = plainAmount;
    this.pointsAmountToPay = pointsAmountToPay;
    this.pointsContainer = pointsContainer;
    this.pointsTotalAmountContainer = pointsTotalAmountContainer;
    this.preOrderAddress = preOrderAddress;
    this.preOrderInfo = preOrderInfo;
    this.preOrderMerchantName = preOrderMerchantName;
    this.preOrderMessageText = preOrderMessageText;
    this.preOrderNotifications = preOrderNotifications;
    this.preOrderTitle = preOrderTitle;
    this.rateOrderContainer = rateOrderContainer;
    this.rateTitle = rateTitle;
    this.rating = rating;
    this.ratingContainer = ratingContainer;
    this.textView3 = textView3;
    this.txt = txt;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree with no container: with a null parent the root's layout attributes have no
   * parent to produce layout params from, and nothing is attached.
   */
  @NonNull
  public static SuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the fragment_success root itself, not parent.
    // parent, when given, still supplies matching layout params, and attaching is done by addView
    // below.
    View root = inflater.inflate(R.layout.fragment_success, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Every break below jumps straight past the return to the throw at the end, carrying in id the
    // resource of the view that was missing.
    missingId: {
      id = R.id.activate_card_btn;
      // findChildViewById searches only rootView's descendants, never rootView itself, and returns
      // null when rootView is not a ViewGroup. In that case this first lookup already fails and
      // the message names activate_card_btn.
      MaterialButton activateCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (activateCardBtn == null) {
        break missingId;
      }

      id = R.id.activate_card_buttons_container;
      LinearLayout activateCardButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (activateCardButtonsContainer == null) {
        break missingId;
      }

      id = R.id.amount_container;
      // The lookup's generic result is cast to the declared type on assignment. A view with this
      // id of another class would throw ClassCastException here rather than reach the missing-view
      // throw.
      RelativeLayout amountContainer = ViewBindings.findChildViewById(rootView, id);
      if (amountContainer == null) {
        break missingId;
      }

      id = R.id.award_points_amount;
      TextView awardPointsAmount = ViewBindings.findChildViewById(rootView, id);
      if (awardPointsAmount == null) {
        break missingId;
      }

      // Lookups run in the order written, which is alphabetical by id, and the first failure ends
      // the method. If both button_container and close_btn were absent, only button_container
      // would be named, and close_btn would surface on the next run once the first was fixed.
      id = R.id.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_done;
      MaterialButton buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.cash_amount;
      TextView cashAmount = ViewBindings.findChildViewById(rootView, id);
      if (cashAmount == null) {
        break missingId;
      }

      id = R.id.cash_amount_container;
      RelativeLayout cashAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (cashAmountContainer == null) {
        break missingId;
      }

      id = R.id.cash_divider;
      View cashDivider = ViewBindings.findChildViewById(rootView, id);
      if (cashDivider == null) {
        break missingId;
      }

      id = R.id.cash_payment;
      ShadowLayout cashPayment = ViewBindings.findChildViewById(rootView, id);
      if (cashPayment == null) {
        break missingId;
      }

      id = R.id.cashback_notification;
      TextView cashbackNotification = ViewBindings.findChildViewById(rootView, id);
      if (cashbackNotification == null) {
        break missingId;
      }

      id = R.id.close_btn;
      MaterialButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.commentary_container;
      ShadowLayout commentaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentaryContainer == null) {
        break missingId;
      }

      id = R.id.economy_amount_to_pay;
      SpannableMoneyTextVIew economyAmountToPay = ViewBindings.findChildViewById(rootView, id);
      if (economyAmountToPay == null) {
        break missingId;
      }

      id = R.id.economy_original_amount;
      SpannableMoneyTextVIew economyOriginalAmount = ViewBindings.findChildViewById(rootView, id);
      if (economyOriginalAmount == null) {
        break missingId;
      }

      id = R.id.economy_text;
      SpannableMoneyTextVIew economyText = ViewBindings.findChildViewById(rootView, id);
      if (economyText == null) {
        break missingId;
      }

      id = R.id.economy_title;
      TextView economyTitle = ViewBindings.findChildViewById(rootView, id);
      if (economyTitle == null) {
        break missingId;
      }

      id = R.id.loyalty_container;
      ShadowLayout loyaltyContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyContainer == null) {
        break missingId;
      }

      // The id used here differs from the field name merchantDetailsWelvoLinIcon it fills, so a
      // search by field name will not find this lookup's id in the layout.
      id = R.id.merchant_details_emit_card_icon;
      ImageView merchantDetailsWelvoLinIcon = ViewBindings.findChildViewById(rootView, id);
      if (merchantDetailsWelvoLinIcon == null) {
        break missingId;
      }

      id = R.id.no_loyalty_container;
      ShadowLayout noLoyaltyContainer = ViewBindings.findChildViewById(rootView, id);
      if (noLoyaltyContainer == null) {
        break missingId;
      }

      // Fills notificationWelvoLin from R.id.notification_emit_card; the field name and the id
      // differ in the same way as the icon lookup above.
      id = R.id.notification_emit_card;
      LinearLayout notificationWelvoLin = ViewBindings.findChildViewById(rootView, id);
      if (notificationWelvoLin == null) {
        break missingId;
      }

      id = R.id.notification_emit_text;
      TextView notificationEmitText = ViewBindings.findChildViewById(rootView, id);
      if (notificationEmitText == null) {
        break missingId;
      }

      id = R.id.notifications_delimiter;
      View notificationsDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (notificationsDelimiter == null) {
        break missingId;
      }

      id = R.id.notifications_image;
      ImageView notificationsImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationsImage == null) {
        break missingId;
      }

      id = R.id.notifications_info;
      TextView notificationsInfo = ViewBindings.findChildViewById(rootView, id);
      if (notificationsInfo == null) {
        break missingId;
      }

      id = R.id.notifications_switch;
      SwitchCompat notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitch == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.plain_amount;
      TextView plainAmount = ViewBindings.findChildViewById(rootView, id);
      if (plainAmount == null) {
        break missingId;
      }

      id = R.id.points_amount_to_pay;
      SpannableMoneyTextVIew pointsAmountToPay = ViewBindings.findChildViewById(rootView, id);
      if (pointsAmountToPay == null) {
        break missingId;
      }

      id = R.id.points_container;
      ShadowLayout pointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointsContainer == null) {
        break missingId;
      }

      id = R.id.points_total_amount_container;
      CardView pointsTotalAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointsTotalAmountContainer == null) {
        break missingId;
      }

      id = R.id.pre_order_address;
      TextView preOrderAddress = ViewBindings.findChildViewById(rootView, id);
      if (preOrderAddress == null) {
        break missingId;
      }

      id = R.id.pre_order_info;
      ShadowLayout preOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (preOrderInfo == null) {
        break missingId;
      }

      id = R.id.pre_order_merchant_name;
      TextView preOrderMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (preOrderMerchantName == null) {
        break missingId;
      }

      id = R.id.pre_order_message_text;
      TextView preOrderMessageText = ViewBindings.findChildViewById(rootView, id);
      if (preOrderMessageText == null) {
        break missingId;
      }

      id = R.id.pre_order_notifications;
      ShadowLayout preOrderNotifications = ViewBindings.findChildViewById(rootView, id);
      if (preOrderNotifications == null) {
        break missingId;
      }

      id = R.id.pre_order_title;
      TextView preOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (preOrderTitle == null) {
        break missingId;
      }

      id = R.id.rate_order_container;
      ShadowLayout rateOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateOrderContainer == null) {
        break missingId;
      }

      id = R.id.rate_title;
      TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingLayout rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating_container;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      // textView3, txt, txt1 and txt2 are checked last because of the alphabetical order. A layout
      // lacking several of them reports textView3 first, since "te" sorts before "tx".
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child was found, so a root of
      // another class surfaces as a ClassCastException only when all forty-five ids are present.
      return new SuccessFragmentBinding((RelativeLayout) rootView, activateCardBtn,
          activateCardButtonsContainer, amountContainer, awardPointsAmount, buttonContainer,
          buttonDone, cashAmount, cashAmountContainer, cashDivider, cashPayment, cashbackNotification,
          closeBtn, commentaryContainer, economyAmountToPay, economyOriginalAmount, economyText,
          economyTitle, loyaltyContainer, merchantDetailsWelvoLinIcon, noLoyaltyContainer,
          notificationWelvoLin, notificationEmitText, notificationsDelimiter, notificationsImage,
          notificationsInfo, notificationsSwitch, orderNumber, plainAmount, pointsAmountToPay,
          pointsContainer, pointsTotalAmountContainer, preOrderAddress, preOrderInfo,
          preOrderMerchantName, preOrderMessageText, preOrderNotifications, preOrderTitle,
          rateOrderContainer, rateTitle, rating, ratingContainer, textView3, txt, txt1, txt2);
    }
    // getResourceName turns the int id into its full name in package:type/entry form. If the last
    // lookup failed, the message reads "Missing required view with ID: " followed by a name ending
    // in id/txt2, which names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
