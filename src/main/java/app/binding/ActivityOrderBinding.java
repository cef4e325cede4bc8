/*
 * Collects typed references to the views of the activity_order layout so callers can reach each
 * one without repeated id lookups. The inflate overloads expand that layout, optionally add it to
 * a parent, and then hand its root to bind. bind searches the root's subtree for 65 ids in a fixed
 * order. If every id is found, it builds an instance through the private constructor; otherwise it
 * throws, naming the first id that was absent. An instance holds nothing besides its final view
 * references, so all view state lives in the views themselves and the object can be kept for as
 * long as the view tree it came from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.it.swip.R;
import com.it.swip.ui.custom.view.SpannableDiscountTextView;
import com.it.swip.ui.custom.view.ThresholdDeliverySumRow;
import com.it.swip.ui.custom.view.buttons.PaymentButton;
import com.it.swip.ui.custom.view.buttons.PaymentCardButtonView;
import com.it.swip.ui.custom.view.cards.OrderInfoStatusView;
import com.it.swip.ui.custom.view.cards.PreOrderPrecheckCardView;
import com.saltedfishcaptain.library.ShadowLayout;

/**
 * Only bind can create instances, because the constructor is private, so every instance that
 * exists has passed all 65 lookups and its fields match the NonNull marks.
 */
public final class ActivityOrderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it receives to FrameLayout
   * after the lookups, so a root of another type that holds every id passes all searches and then
   * fails with ClassCastException at construction.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor. Because bind leaves before
   * construction when any lookup returns null, none of these fields is null in a built instance.
   */
  @NonNull
  public final LinearLayout activationNotification;

  @NonNull
  public final TextView allPositions;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout awardItemLayout;

  @NonNull
  public final LinearLayout awardPointsLayout;

  @NonNull
  public final TextView awardsItemValue;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final LinearLayout buttonsLl;

  @NonNull
  public final LinearLayout certificateLayout;

  @NonNull
  public final TextView certificateValue;

  @NonNull
  public final TextView checkDateTextview;

  @NonNull
  public final TextView checkNumberTextview;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final LinearLayout couponPointsLayout;

  @NonNull
  public final TextView couponValue;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView discountPromoCode;

  @NonNull
  public final TextView discountTextValue;

  @NonNull
  public final TextView discountTitle;

  /**
   * Typed only as View, as are lineDivider, orderLoyaltyBottomSpacer20 and pointsButtonsDivider,
   * so callers get just the base View API (visibility, layout params) from these fields unless
   * they cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView favoriteDiscountValue;

  @NonNull
  public final LinearLayout favoritePointsLayout;

  /**
   * Same custom type as orderTotal but bound under a different id, so the two are separate views;
   * the binding does not link or sync them in any way.
   */
  @NonNull
  public final SpannableDiscountTextView historyOrderTotal;

  @NonNull
  public final LinearLayout historyTotal;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final ImageView merchantImage;

  @NonNull
  public final TextView merchantNameTextview;

  @NonNull
  public final PaymentButton nextButton;

  @NonNull
  public final TextView orderAwardPointsTitle;

  @NonNull
  public final TextView orderAwardPointsValue;

  @NonNull
  public final TextView orderAwardsItemTitle;

  @NonNull
  public final OrderInfoStatusView orderCard;

  @NonNull
  public final ShadowLayout orderCardShadow;

  @NonNull
  public final TextView orderCertificateDiscountTitle;

  @NonNull
  public final TextView orderCommentText;

  @NonNull
  public final TextView orderCommentTitle;

  @NonNull
  public final ShadowLayout orderCommentWrapper;

  @NonNull
  public final TextView orderCouponTitle;

  @NonNull
  public final TextView orderFavoriteDiscountTitle;

  @NonNull
  public final View orderLoyaltyBottomSpacer20;

  @NonNull
  public final ShadowLayout orderLoyaltyContainer;

  @NonNull
  public final LinearLayout orderPointsContainer;

  /**
   * The group and the two radio buttons below are three independent lookups from the root. The
   * binding neither checks that the buttons sit inside this group nor keeps any selection state;
   * the checked button is read from the views themselves.
   */
  @NonNull
  public final RadioGroup orderPointsRadiogroup;

  @NonNull
  public final RadioButton orderPointsSave;

  @NonNull
  public final RadioButton orderPointsWithdraw;

  @NonNull
  public final TextView orderToPayTitle;

  @NonNull
  public final SpannableDiscountTextView orderTotal;

  @NonNull
  public final ShadowLayout orderTypeWrapper;

  @NonNull
  public final TextView orderWithdrawPointsTitle;

  @NonNull
  public final TextView orderWithdrawPointsValue;

  @NonNull
  public final PaymentCardButtonView paymentCardButton;

  @NonNull
  public final TextView paymentToast;

  @NonNull
  public final View pointsButtonsDivider;

  @NonNull
  public final PreOrderPrecheckCardView preOrderCard;

  @NonNull
  public final TextView promoBlack;

  @NonNull
  public final LinearLayout promoBlackLayout;

  @NonNull
  public final TextView promoCodeName;

  @NonNull
  public final TextView promoCodesValue;

  @NonNull
  public final LinearLayout promoContainer;

  /**
   * Only the view is bound here; no adapter or layout manager is set, and a RecyclerView without
   * them shows no items, so callers must attach both after binding.
   */
  @NonNull
  public final RecyclerView purchasesListview;

  @NonNull
  public final ThresholdDeliverySumRow thresholdRow;

  /**
   * This is the appcompat Toolbar rather than the platform android.widget.Toolbar, which is the
   * type appcompat's setSupportActionBar takes.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout totalRow;

  @NonNull
  public final LinearLayout withdrawPointsLayout;

  /**
   * Only stores its arguments. The call in bind must pass them in exactly this order; since many
   * neighbouring parameters share a type (TextView, LinearLayout), a swapped pair would still
   * compile and silently put a view in the wrong field.
   */
  private ActivityOrderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout activationNotification, @NonNull TextView allPositions,
      @NonNull AppBarLayout appbar, @NonNull ImageView arrow,
      @NonNull LinearLayout awardItemLayout, @NonNull LinearLayout awardPointsLayout,
      @NonNull TextView awardsItemValue, @NonNull LinearLayout buttonsContainer,
      @NonNull LinearLayout buttonsLl, @NonNull LinearLayout certificateLayout,
      @NonNull TextView certificateValue, @NonNull TextView checkDateTextview,
      @NonNull TextView checkNumberTextview, @NonNull NestedScrollView content,
      @NonNull LinearLayout couponPointsLayout, @NonNull TextView couponValue,
      @NonNull LinearLayout discountLayout, @NonNull TextView discountPromoCode,
      @NonNull TextView discountTextValue, @NonNull TextView discountTitle, @NonNull View divider,
      @NonNull TextView favoriteDiscountValue, @NonNull LinearLayout favoritePointsLayout,
      @NonNull SpannableDiscountTextView historyOrderTotal, @NonNull LinearLayout historyTotal,
      @NonNull View lineDivider, @NonNull ImageView merchantImage,
      @NonNull TextView merchantNameTextview, @NonNull PaymentButton nextButton,
      @NonNull TextView orderAwardPointsTitle, @NonNull TextView orderAwardPointsValue,
      @NonNull TextView orderAwardsItemTitle, @NonNull OrderInfoStatusView orderCard,
      @NonNull ShadowLayout orderCardShadow, @NonNull TextView orderCertificateDiscountTitle,
      @NonNull TextView orderCommentText, @NonNull TextView orderCommentTitle,
      @NonNull ShadowLayout orderCommentWrapper, @NonNull TextView orderCouponTitle,
      @NonNull TextView orderFavoriteDiscountTitle, @NonNull View orderLoyaltyBottomSpacer20,
      @NonNull ShadowLayout orderLoyaltyContainer, @NonNull LinearLayout orderPointsContainer,
      @NonNull RadioGroup orderPointsRadiogroup, @NonNull RadioButton orderPointsSave,
      @NonNull RadioButton orderPointsWithdraw, @NonNull TextView orderToPayTitle,
      @NonNull SpannableDiscountTextView orderTotal, @NonNull ShadowLayout orderTypeWrapper,
      @NonNull TextView orderWithdrawPointsTitle, @NonNull TextView orderWithdrawPointsValue,
      @NonNull PaymentCardButtonView paymentCardButton, @NonNull TextView paymentToast,
      @NonNull View pointsButtonsDivider, @NonNull PreOrderPrecheckCardView preOrderCard,
      @NonNull TextView promoBlack, @NonNull LinearLayout promoBlackLayout,
      @NonNull TextView promoCodeName, @NonNull TextView promoCodesValue,
      @NonNull LinearLayout promoContainer, @NonNull RecyclerView purchasesListview,
      @NonNull ThresholdDeliverySumRow thresholdRow, @NonNull Toolbar toolbar,
      @NonNull LinearLayout totalRow, @NonNull LinearLayout withdrawPointsLayout) {
    this.rootView = rootView;
    this.activationNotification = activationNotification;
    this.allPositions = allPositions;
    this.appbar = appbar;
    this.arrow = arrow;
    this.awardItemLayout = awardItemLayout;
    this.awardPointsLayout = awardPointsLayout;
    this.awardsItemValue = awardsItemValue;
    this.buttonsContainer = buttonsContainer;
    this.buttonsLl = buttonsLl;
    this.certificateLayout = certificateLayout;
    this.certificateValue = certificateValue;
    this.checkDateTextview = checkDateTextview;
    this.checkNumberTextview = checkNumberTextview;
    this.content = content;
    this.couponPointsLayout = couponPointsLayout;
    this.couponValue = couponValue;
    this.discountLayout = discountLayout;
    this.discountPromoCode = discountPromoCode;
    this.discountTextValue = discountTextValue;
    this.discountTitle = discountTitle;
    this.divider = divider;
    this.favoriteDiscountValue = favoriteDiscountValue;
    this.favoritePointsLayout = favoritePointsLayout;
    this.historyOrderTotal = historyOrderTotal;
    this.historyTotal = historyTotal;
    this.lineDivider = lineDivider;
    this.merchantImage = merchantImage;
    this.merchantNameTextview = merchantNameTextview;
    this.nextButton = nextButton;
    this.orderAwardPointsTitle = orderAwardPointsTitle;
    this.orderAwardPointsValue = orderAwardPointsValue;
    this.orderAwardsItemTitle = orderAwardsItemTitle;
    this.orderCard = orderCard;
    this.orderCardShadow = orderCardShadow;
    this.orderCertificateDiscountTitle = orderCertificateDiscountTitle;
    this.orderCommentText = orderCommentText;
    this.orderCommentTitle = orderCommentTitle;
    this.orderCommentWrapper = orderCommentWrapper;
    this.orderCouponTitle = orderCouponTitle;
    this.orderFavoriteDiscountTitle = orderFavoriteDiscountTitle;
    this.orderLoyaltyBottomSpacer20 = orderLoyaltyBottomSpacer20;
    this.orderLoyaltyContainer = orderLoyaltyContainer;
    this.orderPointsContainer = orderPointsContainer;
    this.orderPointsRadiogroup = orderPointsRadiogroup;
    this.orderPointsSave = orderPointsSave;
    this.orderPointsWithdraw = orderPointsWithdraw;
    this.orderToPayTitle = orderToPayTitle;
    this.orderTotal = orderTotal;
    this.orderTypeWrapper = orderTypeWrapper;
    this.orderWithdrawPointsTitle = orderWithdrawPointsTitle;
    this.orderWithdrawPointsValue = orderWithdrawPointsValue;
    this.paymentCardButton = paymentCardButton;
    this.paymentToast = paymentToast;
    this.pointsButtonsDivider = pointsButtonsDivider;
    this.preOrderCard = preOrderCard;
    this.promoBlack = promoBlack;
    this.promoBlackLayout = promoBlackLayout;
    this.promoCodeName = promoCodeName;
    this.promoCodesValue = promoCodesValue;
    this.promoContainer = promoContainer;
    this.purchasesListview = purchasesListview;
    this.thresholdRow = thresholdRow;
    this.toolbar = toolbar;
    this.totalRow = totalRow;
    this.withdrawPointsLayout = withdrawPointsLayout;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the concrete root without a
   * cast. It returns the same view object that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. Without a parent, LayoutInflater cannot build
   * LayoutParams from the layout root's layout_ attributes, so those attributes are dropped until
   * the caller adds the root somewhere.
   */
  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it shapes the root's LayoutParams even if attachToParent is false;
   * attaching, when asked for, happens here by hand rather than inside the inflater.
   */
  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the inflater returns the layout root itself
    // rather than the parent. bind needs exactly that view to search under and to cast to
    // FrameLayout.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    // The Nullable mark on parent only holds for the false case. When attachToParent is true,
    // parent must be non-null, or addView is called on null and throws NullPointerException before
    // any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run only under root, so whether it has already been added to a parent does not
    // change which views are found.
    return bind(root);
  }

  /**
   * Accepts any already inflated view, for example one set as an activity's content or a
   * fragment's view, not just one from inflate. It performs one subtree search per id in field
   * order, so binding once and reusing the instance avoids repeating 65 searches.
   */
  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error code
    // after it. Only the path where every lookup succeeds reaches the return inside, so leaving
    // the block always means id holds the id whose lookup came back null.
    missingId: {
      // Lookup order decides which id is reported when several are missing: if both
      // activation_notification and toolbar were absent, the message would name
      // activation_notification, because it is checked first and the method ends there.
      id = R.id.activation_notification;
      // findChildViewById searches rootView's children and their subtrees, not rootView itself,
      // and the result is cast to the declared local type. A view with a matching id but a
      // different class therefore throws ClassCastException at this assignment instead of taking
      // the null path.
      LinearLayout activationNotification = ViewBindings.findChildViewById(rootView, id);
      if (activationNotification == null) {
        break missingId;
      }

      id = R.id.all_positions;
      TextView allPositions = ViewBindings.findChildViewById(rootView, id);
      if (allPositions == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.award_item_layout;
      LinearLayout awardItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (awardItemLayout == null) {
        break missingId;
      }

      id = R.id.award_points_layout;
      LinearLayout awardPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (awardPointsLayout == null) {
        break missingId;
      }

      id = R.id.awards_item_value;
      TextView awardsItemValue = ViewBindings.findChildViewById(rootView, id);
      if (awardsItemValue == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttons_ll;
      LinearLayout buttonsLl = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLl == null) {
        break missingId;
      }

      id = R.id.certificate_layout;
      LinearLayout certificateLayout = ViewBindings.findChildViewById(rootView, id);
      if (certificateLayout == null) {
        break missingId;
      }

      id = R.id.certificate_value;
      TextView certificateValue = ViewBindings.findChildViewById(rootView, id);
      if (certificateValue == null) {
        break missingId;
      }

      id = R.id.check_date_textview;
      TextView checkDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkDateTextview == null) {
        break missingId;
      }

      id = R.id.check_number_textview;
      TextView checkNumberTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkNumberTextview == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coupon_points_layout;
      LinearLayout couponPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponPointsLayout == null) {
        break missingId;
      }

      id = R.id.coupon_value;
      TextView couponValue = ViewBindings.findChildViewById(rootView, id);
      if (couponValue == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_promo_code;
      TextView discountPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (discountPromoCode == null) {
        break missingId;
      }

      id = R.id.discount_text_value;
      TextView discountTextValue = ViewBindings.findChildViewById(rootView, id);
      if (discountTextValue == null) {
        break missingId;
      }

      id = R.id.discount_title;
      TextView discountTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle == null) {
        break missingId;
      }

      // Declared as View, so a view of any class carrying this id passes. Unlike the typed lookups
      // around it, this check can fail only by absence, never by type; the same holds for
      // line_divider, the spacer and points_buttons_divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.favorite_discount_value;
      TextView favoriteDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDiscountValue == null) {
        break missingId;
      }

      id = R.id.favorite_points_layout;
      LinearLayout favoritePointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoritePointsLayout == null) {
        break missingId;
      }

      id = R.id.history_order_total;
      SpannableDiscountTextView historyOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (historyOrderTotal == null) {
        break missingId;
      }

      id = R.id.history_total;
      LinearLayout historyTotal = ViewBindings.findChildViewById(rootView, id);
      if (historyTotal == null) {
        break missingId;
      }

      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.merchant_image;
      ImageView merchantImage = ViewBindings.findChildViewById(rootView, id);
      if (merchantImage == null) {
        break missingId;
      }

      id = R.id.merchant_name_textview;
      TextView merchantNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameTextview == null) {
        break missingId;
      }

      id = R.id.next_button;
      PaymentButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.order_award_points_title;
      TextView orderAwardPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderAwardPointsTitle == null) {
        break missingId;
      }

      id = R.id.order_award_points_value;
      TextView orderAwardPointsValue = ViewBindings.findChildViewById(rootView, id);
      if (orderAwardPointsValue == null) {
        break missingId;
      }

      id = R.id.order_awards_item_title;
      TextView orderAwardsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderAwardsItemTitle == null) {
        break missingId;
      }

      // The cast accepts the named class or any subclass, so a subclass of OrderInfoStatusView
      // placed under this id in the layout still binds. The same holds for the other custom view
      // types below.
      id = R.id.order_card;
      OrderInfoStatusView orderCard = ViewBindings.findChildViewById(rootView, id);
      if (orderCard == null) {
        break missingId;
      }

      id = R.id.order_card_shadow;
      ShadowLayout orderCardShadow = ViewBindings.findChildViewById(rootView, id);
      if (orderCardShadow == null) {
        break missingId;
      }

      id = R.id.order_certificate_discount_title;
      TextView orderCertificateDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderCertificateDiscountTitle == null) {
        break missingId;
      }

      id = R.id.order_comment_text;
      TextView orderCommentText = ViewBindings.findChildViewById(rootView, id);
      if (orderCommentText == null) {
        break missingId;
      }

      id = R.id.order_comment_title;
      TextView orderCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderCommentTitle == null) {
        break missingId;
      }

      id = R.id.order_comment_wrapper;
      ShadowLayout orderCommentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (orderCommentWrapper == null) {
        break missingId;
      }

      id = R.id.order_coupon_title;
      TextView orderCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderCouponTitle == null) {
        break missingId;
      }

      id = R.id.order_favorite_discount_title;
      TextView orderFavoriteDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderFavoriteDiscountTitle == null) {
        break missingId;
      }

      id = R.id.order_loyalty_bottom_spacer_20;
      View orderLoyaltyBottomSpacer20 = ViewBindings.findChildViewById(rootView, id);
      if (orderLoyaltyBottomSpacer20 == null) {
        break missingId;
      }

      id = R.id.order_loyalty_container;
      ShadowLayout orderLoyaltyContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderLoyaltyContainer == null) {
        break missingId;
      }

      id = R.id.order_points_container;
      LinearLayout orderPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderPointsContainer == null) {
        break missingId;
      }

      // The group and both buttons after it are each searched from the root, so the check succeeds
      // however they are nested, as long as each id exists under root. If an id appears more than
      // once, the first match found in child order is taken.
      id = R.id.order_points_radiogroup;
      RadioGroup orderPointsRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (orderPointsRadiogroup == null) {
        break missingId;
      }

      id = R.id.order_points_save;
      RadioButton orderPointsSave = ViewBindings.findChildViewById(rootView, id);
      if (orderPointsSave == null) {
        break missingId;
      }

      id = R.id.order_points_withdraw;
      RadioButton orderPointsWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (orderPointsWithdraw == null) {
        break missingId;
      }

      id = R.id.order_to_pay_title;
      TextView orderToPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderToPayTitle == null) {
        break missingId;
      }

      id = R.id.order_total;
      SpannableDiscountTextView orderTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTotal == null) {
        break missingId;
      }

      id = R.id.order_type_wrapper;
      ShadowLayout orderTypeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeWrapper == null) {
        break missingId;
      }

      id = R.id.order_withdraw_points_title;
      TextView orderWithdrawPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderWithdrawPointsTitle == null) {
        break missingId;
      }

      id = R.id.order_withdraw_points_value;
      TextView orderWithdrawPointsValue = ViewBindings.findChildViewById(rootView, id);
      if (orderWithdrawPointsValue == null) {
        break missingId;
      }

      id = R.id.payment_card_button;
      PaymentCardButtonView paymentCardButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardButton == null) {
        break missingId;
      }

      id = R.id.payment_toast;
      TextView paymentToast = ViewBindings.findChildViewById(rootView, id);
      if (paymentToast == null) {
        break missingId;
      }

      id = R.id.points_buttons_divider;
      View pointsButtonsDivider = ViewBindings.findChildViewById(rootView, id);
      if (pointsButtonsDivider == null) {
        break missingId;
      }

      id = R.id.pre_order_card;
      PreOrderPrecheckCardView preOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (preOrderCard == null) {
        break missingId;
      }

      id = R.id.promo_black;
      TextView promoBlack = ViewBindings.findChildViewById(rootView, id);
      if (promoBlack == null) {
        break missingId;
      }

      id = R.id.promo_black_layout;
      LinearLayout promoBlackLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoBlackLayout == null) {
        break missingId;
      }

      id = R.id.promo_code_name;
      TextView promoCodeName = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeName == null) {
        break missingId;
      }

      id = R.id.promo_codes_value;
      TextView promoCodesValue = ViewBindings.findChildViewById(rootView, id);
      if (promoCodesValue == null) {
        break missingId;
      }

      id = R.id.promo_container;
      LinearLayout promoContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoContainer == null) {
        break missingId;
      }

      id = R.id.purchases_listview;
      RecyclerView purchasesListview = ViewBindings.findChildViewById(rootView, id);
      if (purchasesListview == null) {
        break missingId;
      }

      id = R.id.threshold_row;
      ThresholdDeliverySumRow thresholdRow = ViewBindings.findChildViewById(rootView, id);
      if (thresholdRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_row;
      LinearLayout totalRow = ViewBindings.findChildViewById(rootView, id);
      if (totalRow == null) {
        break missingId;
      }

      // When this last check passes, all 65 locals are non-null, which is the precondition for the
      // constructor call below.
      id = R.id.withdraw_points_layout;
      LinearLayout withdrawPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (withdrawPointsLayout == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after every lookup has passed. The argument order
      // mirrors the constructor's parameter list one for one, from activationNotification to
      // withdrawPointsLayout.
      return new ActivityOrderBinding((FrameLayout) rootView, activationNotification, allPositions,
          appbar, arrow, awardItemLayout, awardPointsLayout, awardsItemValue, buttonsContainer,
          buttonsLl, certificateLayout, certificateValue, checkDateTextview, checkNumberTextview,
          content, couponPointsLayout, couponValue, discountLayout, discountPromoCode,
          discountTextValue, discountTitle, divider, favoriteDiscountValue, favoritePointsLayout,
          historyOrderTotal, historyTotal, lineDivider, merchantImage, merchantNameTextview,
          nextButton, orderAwardPointsTitle, orderAwardPointsValue, orderAwardsItemTitle,
          orderCard, orderCardShadow, orderCertificateDiscountTitle, orderCommentText,
          orderCommentTitle, orderCommentWrapper, orderCouponTitle, orderFavoriteDiscountTitle,
          orderLoyaltyBottomSpacer20, orderLoyaltyContainer, orderPointsContainer,
          orderPointsRadiogroup, orderPointsSave, orderPointsWithdraw, orderToPayTitle, orderTotal,
          orderTypeWrapper, orderWithdrawPointsTitle, orderWithdrawPointsValue, paymentCardButton,
          paymentToast, pointsButtonsDivider, preOrderCard, promoBlack, promoBlackLayout,
          promoCodeName, promoCodesValue, promoContainer, purchasesListview, thresholdRow, toolbar,
          totalRow, withdrawPointsLayout);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // gives a name in the form package:id/entry, so the message shows which layout id was missing
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance. The
    // first missing id ends the method, so ids later in the order are not checked and a layout
    // missing several views reports them one at a time, one per fixed build.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
