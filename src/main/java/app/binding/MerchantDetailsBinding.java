/*
 * Wraps an already-inflated merchant details tree, a LinearLayout root holding address, phone,
 * description and schedule views, in a holder of typed final references. There is no inflate
 * method, so callers inflate or include the layout themselves and pass its root to bind. bind
 * looks up nineteen children in a fixed order and stops at the first one missing, which it reports
 * by resource name. Only when all are found does it build the holder, and its fields never change
 * after that.
 */
package app.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MerchantDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addressBlock;

  @NonNull
  public final TextView addressCity;

  @NonNull
  public final TextView addressCountry;

  @NonNull
  public final TextView addressStreet;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final AppCompatImageView callBtn;

  @NonNull
  public final TextView callTitle;

  /**
   * container is not a child lookup: bind sets it to the root view itself, so container and
   * getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView locateBtn;

  @NonNull
  public final TextView merchDescription;

  @NonNull
  public final TextView merchantDetailsCall;

  @NonNull
  public final RelativeLayout phoneBlock;

  @NonNull
  public final TextView scheduleAround;

  @NonNull
  public final RelativeLayout scheduleContainer;

  @NonNull
  public final GridLayout scheduleDaysGrid;

  @NonNull
  public final TextView weekendDays;

  @NonNull
  public final TextView weekendDaysValue;

  @NonNull
  public final TextView workTimeHeader;

  @NonNull
  public final TextView workingDays;

  @NonNull
  public final TextView workingDaysValue;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MerchantDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addressBlock, @NonNull TextView addressCity,
      @NonNull TextView addressCountry, @NonNull TextView addressStreet,
      @NonNull TextView addressTitle, @NonNull AppCompatImageView callBtn,
      @NonNull TextView callTitle, @NonNull LinearLayout container,
      @NonNull AppCompatImageView locateBtn, @NonNull TextView merchDescription,
      @NonNull TextView merchantDetailsCall, @NonNull RelativeLayout phoneBlock,
      @NonNull TextView scheduleAround, @NonNull RelativeLayout scheduleContainer,
      @NonNull GridLayout scheduleDaysGrid, @NonNull TextView weekendDays,
      @NonNull TextView weekendDaysValue, @NonNull TextView workTimeHeader,
      @NonNull TextView workingDays, @NonNull TextView workingDaysValue) {
    this.rootView = rootView;
    this.addressBlock = addressBlock;
    this.addressCity = addressCity;
    this.addressCountry = addressCountry;
    this.addressStreet = addressStreet;
    this.addressTitle = addressTitle;
    this.callBtn = callBtn;
    this.callTitle = callTitle;
    this.container = container;
    this.locateBtn = locateBtn;
    this.merchDescription = merchDescription;
    this.merchantDetailsCall = merchantDetailsCall;
    this.phoneBlock = phoneBlock;
    this.scheduleAround = scheduleAround;
    this.scheduleContainer = scheduleContainer;
    this.scheduleDaysGrid = scheduleDaysGrid;
    this.weekendDays = weekendDays;
    this.weekendDaysValue = weekendDaysValue;
    this.workTimeHeader = workTimeHeader;
    this.workingDays = workingDays;
    this.workingDaysValue = workingDaysValue;
  }

  /**
   * Returns the same root view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is the root of the merchant details layout and is a LinearLayout. Each
   * lookup result is cast to the type its field declares. A view with the right id but another
   * class therefore fails with ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static MerchantDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break here skips the constructor and falls through to the error below, with id holding
    // the id of the lookup that failed.
    missingId: {
      // The order of these blocks decides which id is reported when several views are missing at
      // once. For example, if both address_city and phone_block are absent, address_city is
      // reported.
      id = R.id.address_block;
      RelativeLayout addressBlock = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressBlock == null) {
        break missingId;
      }

      id = R.id.address_city;
      TextView addressCity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressCity == null) {
        break missingId;
      }

      id = R.id.address_country;
      TextView addressCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressCountry == null) {
        break missingId;
      }

      id = R.id.address_street;
      TextView addressStreet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressStreet == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.call_btn;
      AppCompatImageView callBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.call_title;
      TextView callTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callTitle == null) {
        break missingId;
      }

      // The root cast happens mid-sequence, after seven lookups have passed. For example, if the
      // root is a FrameLayout and locate_btn is also absent, this line throws ClassCastException
      // first, and the missing locate_btn is never reported.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.locate_btn;
      AppCompatImageView locateBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (locateBtn == null) {
        break missingId;
      }

      id = R.id.merch_description;
      TextView merchDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (merchDescription == null) {
        break missingId;
      }

      id = R.id.merchant_details_call;
      TextView merchantDetailsCall = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (merchantDetailsCall == null) {
        break missingId;
      }

      id = R.id.phone_block;
      RelativeLayout phoneBlock = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneBlock == null) {
        break missingId;
      }

      id = R.id.schedule_around;
      TextView scheduleAround = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleAround == null) {
        break missingId;
      }

      id = R.id.schedule_container;
      RelativeLayout scheduleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.schedule_days_grid;
      GridLayout scheduleDaysGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (scheduleDaysGrid == null) {
        break missingId;
      }

      id = R.id.weekend_days;
      TextView weekendDays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weekendDays == null) {
        break missingId;
      }

      id = R.id.weekend_days_value;
      TextView weekendDaysValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weekendDaysValue == null) {
        break missingId;
      }

      id = R.id.work_time_header;
      TextView workTimeHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (workTimeHeader == null) {
        break missingId;
      }

      id = R.id.working_days;
      TextView workingDays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (workingDays == null) {
        break missingId;
      }

      id = R.id.working_days_value;
      TextView workingDaysValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (workingDaysValue == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many neighbouring arguments
      // share the type TextView, so a swap would still compile and bind the wrong view.
      return new MerchantDetailsBinding((LinearLayout) rootView, addressBlock, addressCity,
          addressCountry, addressStreet, addressTitle, callBtn, callTitle, container, locateBtn,
          merchDescription, merchantDetailsCall, phoneBlock, scheduleAround, scheduleContainer,
          scheduleDaysGrid, weekendDays, weekendDaysValue, workTimeHeader, workingDays,
          workingDaysValue);
    }
    // Turns the numeric id into its full resource name, so the message names the view instead of a
    // number. For example, a missing call_title gives a name ending in id/call_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, so a caller that wants to recover must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
