/*
 * Gives typed access to the six views of the address row layout, either by inflating that layout
 * or by wrapping a root that is already inflated. Both routes end in bind, which finds each child
 * by id and stops at the first one absent, so an instance exists only once all six were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class AddressItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final RadioButton addressRadioButton;

  @NonNull
  public final TextView didBuy;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView workSchedule;

  /**
   * Private, so bind is the only way in and every argument has already passed its null check.
   */
  private AddressItemBinding2(@NonNull LinearLayout rootView, @NonNull TextView addressName,
      @NonNull RadioButton addressRadioButton, @NonNull TextView didBuy, @NonNull TextView distance,
      @NonNull ImageView locationIcon, @NonNull TextView workSchedule) {
    this.rootView = rootView;
    this.addressName = addressName;
    this.addressRadioButton = addressRadioButton;
    this.didBuy = didBuy;
    this.distance = distance;
    this.locationIcon = locationIcon;
    this.workSchedule = workSchedule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation runs with attachment off so the call returns the layout root, not the parent, which
   * is what bind needs. The root is then added by hand, so attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static AddressItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemBinding2 bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run in a fixed order and id keeps the last one tried. With address_name and
    // address_radio_button present but did_buy absent, the block exits holding did_buy and the
    // later three are never searched.
    missingId: {
      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.address_radio_button;
      RadioButton addressRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (addressRadioButton == null) {
        break missingId;
      }

      id = R.id.did_buy;
      TextView didBuy = ViewBindings.findChildViewById(rootView, id);
      if (didBuy == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.work_schedule;
      TextView workSchedule = ViewBindings.findChildViewById(rootView, id);
      if (workSchedule == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here even
      // when every child was found.
      return new AddressItemBinding2((LinearLayout) rootView, addressName, addressRadioButton,
          didBuy, distance, locationIcon, workSchedule);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
