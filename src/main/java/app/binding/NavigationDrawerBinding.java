/*
 * Wraps an already-inflated navigation drawer tree with a ScrollView root in a holder of
 * thirty-four typed child references. The children are text views, images, radio buttons, a radio
 * group, a switch, a LinearLayout, a RelativeLayout and three ConstraintLayout sections. Only bind
 * is offered, so the caller supplies a view it has inflated or included itself. bind looks up the
 * children in alphabetical id order, stops at the first absent id and throws with its resource
 * name. On success every field is final, so the holder stays tied to that one view tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Every field is public and final and is assigned once in the constructor, so callers read views
   * directly but cannot swap them.
   */
  @NonNull
  public final TextView activatePromoCode;

  @NonNull
  public final ImageView addCardLogo;

  @NonNull
  public final TextView buildName;

  /**
   * Typed as ShapeableImageView from the Material components library, so a plain ImageView at
   * card_icon fails the cast in bind.
   */
  @NonNull
  public final ShapeableImageView cardIcon;

  @NonNull
  public final TextView cardPan;

  @NonNull
  public final ImageView cashLogo;

  /**
   * The debug, preproduction and production buttons and the environments group are bound as
   * independent fields. bind does not check that the buttons sit inside the group.
   */
  @NonNull
  public final RadioButton debug;

  @NonNull
  public final TextView debugErrors;

  /**
   * This field is required like every other one. A layout variant that drops the debug views makes
   * bind throw at the first of them in order, which is debug.
   */
  @NonNull
  public final LinearLayout debugMenu;

  /**
   * debug_menu_switch is a TextView, not a switch; only stp_switch is a real SwitchCompat.
   */
  @NonNull
  public final TextView debugMenuSwitch;

  /**
   * A RelativeLayout, unlike the other debug entries, which are TextViews, a RadioButton or a
   * LinearLayout. Its cast in bind needs that exact class or a subclass.
   */
  @NonNull
  public final RelativeLayout debugScanner;

  @NonNull
  public final TextView debugTurnOff;

  @NonNull
  public final RadioGroup environments;

  @NonNull
  public final ImageView gpayLogo;

  @NonNull
  public final TextView linkButton;

  @NonNull
  public final TextView logout;

  @NonNull
  public final ImageView navClose;

  @NonNull
  public final TextView navInfo;

  @NonNull
  public final ConstraintLayout navPaymentMethods;

  @NonNull
  public final ConstraintLayout navReferral;

  @NonNull
  public final ConstraintLayout navStp;

  @NonNull
  public final TextView navSupport;

  @NonNull
  public final TextView ownerLabel;

  @NonNull
  public final TextView payMetTitle;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final RadioButton preproduction;

  @NonNull
  public final RadioButton production;

  @NonNull
  public final TextView referralMessage;

  @NonNull
  public final TextView referralTitle;

  @NonNull
  public final ImageView sbpLogo;

  @NonNull
  public final ImageView shareBadge;

  @NonNull
  public final TextView stpStatus;

  /**
   * Typed as the AppCompat SwitchCompat, so the layout must declare that class or a subclass at
   * stp_switch, or the cast in bind fails.
   */
  @NonNull
  public final SwitchCompat stpSwitch;

  @NonNull
  public final TextView stpTitle;

  /**
   * Private, so only bind creates instances, after confirming that each of the thirty-four
   * children exists. The parameter order follows the lookup order in bind.
   */
  private NavigationDrawerBinding(@NonNull ScrollView rootView,
      @NonNull TextView activatePromoCode, @NonNull ImageView addCardLogo,
      @NonNull TextView buildName, @NonNull ShapeableImageView cardIcon, @NonNull TextView cardPan,
      @NonNull ImageView cashLogo, @NonNull RadioButton debug, @NonNull TextView debugErrors,
      @NonNull LinearLayout debugMenu, @NonNull TextView debugMenuSwitch,
      @NonNull RelativeLayout debugScanner, @NonNull TextView debugTurnOff,
      @NonNull RadioGroup environments, @NonNull ImageView gpayLogo, @NonNull TextView linkButton,
      @NonNull TextView logout, @NonNull ImageView navClose, @NonNull TextView navInfo,
      @NonNull ConstraintLayout navPaymentMethods, @NonNull ConstraintLayout navReferral,
      @NonNull ConstraintLayout navStp, @NonNull TextView navSupport, @NonNull TextView ownerLabel,
      @NonNull TextView payMetTitle, @NonNull TextView phoneNumber,
      @NonNull RadioButton preproduction, @NonNull RadioButton production,
      @NonNull TextView referralMessage, @NonNull TextView referralTitle, @NonNull ImageView sbpLogo,
      @NonNull ImageView shareBadge, @NonNull TextView stpStatus, @NonNull SwitchCompat stpSwitch,
      @NonNull TextView stpTitle) {
    this.rootView = rootView;
    this.activatePromoCode = activatePromoCode;
    this.addCardLogo = addCardLogo;
    this.buildName = buildName;
    this.cardIcon = cardIcon;
    this.cardPan = cardPan;
    this.cashLogo = cashLogo;
    this.debug = debug;
    this.debugErrors = debugErrors;
    this.debugMenu = debugMenu;
    this.debugMenuSwitch = debugMenuSwitch;
    this.debugScanner = debugScanner;
    this.debugTurnOff = debugTurnOff;
    this.environments = environments;
    this.gpayLogo = gpayLogo;
    this.linkButton = linkButton;
    this.logout = logout;
    this.navClose = navClose;
    this.navInfo = navInfo;
    this.navPaymentMethods = navPaymentMethods;
    this.navReferral = navReferral;
    this.navStp = navStp;
    this.navSupport = navSupport;
    this.ownerLabel = ownerLabel;
    this.payMetTitle = payMetTitle;
    this.phoneNumber = phoneNumber;
    this.preproduction = preproduction;
    this.production = production;
    this.referralMessage = referralMessage;
    this.referralTitle = referralTitle;
    this.sbpLogo = sbpLogo;
    this.shareBadge = shareBadge;
    this.stpStatus = stpStatus;
    this.stpSwitch = stpSwitch;
    this.stpTitle = stpTitle;
  }

  /**
   * Returns the ScrollView passed to bind, cast once when the holder was built.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is the drawer's ScrollView root, with all thirty-four ids somewhere
   * beneath it. Each lookup sets id before its search, so when several views are absent only the
   * earliest is named. For example, if both logout and stp_title are missing, logout is reported.
   */
  @NonNull
  public static NavigationDrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only way to reach the error path. Reaching the return
    // means every lookup returned non-null.
    missingId: {
      id = R.id.activate_promo_code;
      TextView activatePromoCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activatePromoCode == null) {
        break missingId;
      }

      id = R.id.add_card_logo;
      ImageView addCardLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addCardLogo == null) {
        break missingId;
      }

      id = R.id.build_name;
      TextView buildName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buildName == null) {
        break missingId;
      }

      id = R.id.card_icon;
      // The cast to ShapeableImageView means a view of another class with this id raises
      // ClassCastException here, not the missing-view error.
      ShapeableImageView cardIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_pan;
      TextView cardPan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardPan == null) {
        break missingId;
      }

      id = R.id.cash_logo;
      ImageView cashLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cashLogo == null) {
        break missingId;
      }

      id = R.id.debug;
      RadioButton debug = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = R.id.debug_errors;
      TextView debugErrors = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugErrors == null) {
        break missingId;
      }

      id = R.id.debug_menu;
      LinearLayout debugMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugMenu == null) {
        break missingId;
      }

      id = R.id.debug_menu_switch;
      TextView debugMenuSwitch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugMenuSwitch == null) {
        break missingId;
      }

      id = R.id.debug_scanner;
      RelativeLayout debugScanner = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugScanner == null) {
        break missingId;
      }

      id = R.id.debug_turn_off;
      TextView debugTurnOff = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugTurnOff == null) {
        break missingId;
      }

      // The group is found by its own id, and the radio buttons are found by their ids, not
      // through the group, so a button placed outside the group still binds.
      id = R.id.environments;
      RadioGroup environments = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (environments == null) {
        break missingId;
      }

      id = R.id.gpay_logo;
      ImageView gpayLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gpayLogo == null) {
        break missingId;
      }

      id = R.id.link_button;
      TextView linkButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.nav_close;
      ImageView navClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (navClose == null) {
        break missingId;
      }

      id = R.id.nav_info;
      TextView navInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navInfo == null) {
        break missingId;
      }

      // The three nav_ sections are cast to ConstraintLayout, so the cast fails if the layout
      // declares any of them with a different container type.
      id = R.id.nav_payment_methods;
      ConstraintLayout navPaymentMethods = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (navPaymentMethods == null) {
        break missingId;
      }

      id = R.id.nav_referral;
      ConstraintLayout navReferral = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (navReferral == null) {
        break missingId;
      }

      id = R.id.nav_stp;
      ConstraintLayout navStp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (navStp == null) {
        break missingId;
      }

      id = R.id.nav_support;
      TextView navSupport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navSupport == null) {
        break missingId;
      }

      id = R.id.owner_label;
      TextView ownerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ownerLabel == null) {
        break missingId;
      }

      id = R.id.pay_met_title;
      TextView payMetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payMetTitle == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.preproduction;
      RadioButton preproduction = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (preproduction == null) {
        break missingId;
      }

      id = R.id.production;
      RadioButton production = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (production == null) {
        break missingId;
      }

      id = R.id.referral_message;
      TextView referralMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (referralMessage == null) {
        break missingId;
      }

      id = R.id.referral_title;
      TextView referralTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (referralTitle == null) {
        break missingId;
      }

      id = R.id.sbp_logo;
      ImageView sbpLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sbpLogo == null) {
        break missingId;
      }

      id = R.id.share_badge;
      ImageView shareBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareBadge == null) {
        break missingId;
      }

      id = R.id.stp_status;
      TextView stpStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stpStatus == null) {
        break missingId;
      }

      id = R.id.stp_switch;
      SwitchCompat stpSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (stpSwitch == null) {
        break missingId;
      }

      id = R.id.stp_title;
      TextView stpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stpTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after every lookup has passed, so a wrong root
      // type shows up as ClassCastException only when all children exist. Argument order mirrors
      // the constructor, and many neighbours are TextViews, so a swap would still compile.
      return new NavigationDrawerBinding((ScrollView) rootView, activatePromoCode, addCardLogo,
          buildName, cardIcon, cardPan, cashLogo, debug, debugErrors, debugMenu, debugMenuSwitch,
          debugScanner, debugTurnOff, environments, gpayLogo, linkButton, logout, navClose, navInfo,
          navPaymentMethods, navReferral, navStp, navSupport, ownerLabel, payMetTitle, phoneNumber,
          preproduction, production, referralMessage, referralTitle, sbpLogo, shareBadge, stpStatus,
          stpSwitch, stpTitle);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing nav_support
    // gives text ending in id/nav_support.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name. The exception type is
    // NullPointerException, so a caller must catch that type to handle a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
