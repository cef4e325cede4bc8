/*
 * Wraps the full_address_item layout and exposes, under typed fields, the address texts, a radio
 * button, an edit button, an icon container, a nested layout, a loader and the root layout.
 * inflate creates the tree and passes it to bind, and bind can also be used directly on a tree
 * built elsewhere. bind looks up eight child IDs in a fixed order and throws on the first one
 * absent, so every field of a returned instance is non-null. contentLayout and the private root
 * refer to the same LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FullAddressItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressAdditionally;

  @NonNull
  public final TextView addressAlert;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final RadioButton addressRadioButton;

  @NonNull
  public final ImageButton editAddress;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Same object as rootView; bind fills it from the root itself, not from an ID search.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar loader;

  /**
   * The parameter order differs from the field declaration order: loader comes before
   * contentLayout, and bind passes its arguments in this order.
   */
  private FullAddressItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressAdditionally, @NonNull TextView addressAlert,
      @NonNull TextView addressName, @NonNull RadioButton addressRadioButton,
      @NonNull ImageButton editAddress, @NonNull FrameLayout iconContainer,
      @NonNull LinearLayout linearLayout4, @NonNull ProgressBar loader,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.addressAdditionally = addressAdditionally;
    this.addressAlert = addressAlert;
    this.addressName = addressName;
    this.addressRadioButton = addressRadioButton;
    this.editAddress = editAddress;
    this.iconContainer = iconContainer;
    this.linearLayout4 = linearLayout4;
    this.loader = loader;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply parent's layout parameters while
    // still returning the inflated root. addView attaches that root only when asked.
    View root = inflater.inflate(R.layout.full_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullAddressItemBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so when a lookup returns null and control breaks out of the
    // labeled block, it still holds the failed ID. For example, if edit_address is absent, the
    // message names edit_address and the later lookups never run.
    int id;
    missingId: {
      id = R.id.address_additionally;
      TextView addressAdditionally = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressAdditionally == null) {
        break missingId;
      }

      id = R.id.address_alert;
      TextView addressAlert = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressAlert == null) {
        break missingId;
      }

      id = R.id.address_name;
      TextView addressName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.address_radio_button;
      RadioButton addressRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (addressRadioButton == null) {
        break missingId;
      }

      id = R.id.edit_address;
      ImageButton editAddress = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // A root that is not a LinearLayout raises ClassCastException here, and only after all eight
      // lookups have succeeded.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new FullAddressItemBinding((LinearLayout) rootView, addressAdditionally, addressAlert,
          addressName, addressRadioButton, editAddress, iconContainer, linearLayout4, loader,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
