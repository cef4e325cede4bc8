/*
 * Binds the bottom_sheet_edit_address layout to typed fields: edit fields for address, apartment,
 * entrance, floor, intercom and comment, most paired with a title TextView, plus warning texts, a
 * LoaderButtonView, and two sub-layouts wrapped in their own bindings. inflate builds the tree and
 * hands it to bind. bind looks up each child in a fixed order and wraps the header and
 * search_addresses views with AddressItemBinding and AddressSearchBinding as it reaches them. Only
 * then does it build the instance. Only the three-argument inflate exists, so callers must always
 * pass a parent and the attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;
import com.it.swip.ui.custom.view.buttons.LoaderButtonView;

public final class EditAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText addressEdit;

  @NonNull
  public final LinearLayout addressInfoContainer;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final AppCompatEditText apartmentEdit;

  @NonNull
  public final TextView apartmentTitle;

  @NonNull
  public final AppCompatEditText commentEdit;

  @NonNull
  public final TextView deliveryZonesButton;

  @NonNull
  public final AppCompatEditText entranceEdit;

  @NonNull
  public final TextView entranceTitle;

  @NonNull
  public final AppCompatEditText floorEdit;

  @NonNull
  public final TextView floorTitle;

  /**
   * Holds a nested binding rather than a view. It is built by passing the view found under
   * R.id.header to AddressItemBinding.bind.
   */
  @NonNull
  public final AddressItemBinding header;

  @NonNull
  public final AppCompatEditText intercomEdit;

  @NonNull
  public final TextView intercomTitle;

  @NonNull
  public final LoaderButtonView mainButton;

  @NonNull
  public final TextView noDeliveryWarning;

  @NonNull
  public final ImageView removeComment;

  /**
   * Nested binding built by passing the view found under R.id.search_addresses to
   * AddressSearchBinding.bind.
   */
  @NonNull
  public final AddressSearchBinding searchAddresses;

  @NonNull
  public final TextView warning;

  private EditAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText addressEdit, @NonNull LinearLayout addressInfoContainer,
      @NonNull TextView addressTitle, @NonNull AppCompatEditText apartmentEdit,
      @NonNull TextView apartmentTitle, @NonNull AppCompatEditText commentEdit,
      @NonNull TextView deliveryZonesButton, @NonNull AppCompatEditText entranceEdit,
      @NonNull TextView entranceTitle, @NonNull AppCompatEditText floorEdit,
      @NonNull TextView floorTitle, @NonNull AddressItemBinding header,
      @NonNull AppCompatEditText intercomEdit, @NonNull TextView intercomTitle,
      @NonNull LoaderButtonView mainButton, @NonNull TextView noDeliveryWarning,
      @NonNull ImageView removeComment, @NonNull AddressSearchBinding searchAddresses,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.addressEdit = addressEdit;
    this.addressInfoContainer = addressInfoContainer;
    this.addressTitle = addressTitle;
    this.apartmentEdit = apartmentEdit;
    this.apartmentTitle = apartmentTitle;
    this.commentEdit = commentEdit;
    this.deliveryZonesButton = deliveryZonesButton;
    this.entranceEdit = entranceEdit;
    this.entranceTitle = entranceTitle;
    this.floorEdit = floorEdit;
    this.floorTitle = floorTitle;
    this.header = header;
    this.intercomEdit = intercomEdit;
    this.intercomTitle = intercomTitle;
    this.mainButton = mainButton;
    this.noDeliveryWarning = noDeliveryWarning;
    this.removeComment = removeComment;
    this.searchAddresses = searchAddresses;
    this.warning = warning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Attaching
    // happens in the next step, so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.bottom_sheet_edit_address, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null; a null parent throws
      // NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAddressBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    missingId: {
      // Field names and IDs do not always match. addressEdit is looked up as address_edit_text,
      // and apartmentEdit, entranceEdit, floorEdit, intercomEdit and commentEdit use the plain IDs
      // apartment, entrance, floor, intercom and comment.
      id = R.id.address_edit_text;
      AppCompatEditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.address_info_container;
      LinearLayout addressInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressInfoContainer == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.apartment;
      AppCompatEditText apartmentEdit = ViewBindings.findChildViewById(rootView, id);
      if (apartmentEdit == null) {
        break missingId;
      }

      id = R.id.apartment_title;
      TextView apartmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (apartmentTitle == null) {
        break missingId;
      }

      id = R.id.comment;
      AppCompatEditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.delivery_zones_button;
      TextView deliveryZonesButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryZonesButton == null) {
        break missingId;
      }

      id = R.id.entrance;
      AppCompatEditText entranceEdit = ViewBindings.findChildViewById(rootView, id);
      if (entranceEdit == null) {
        break missingId;
      }

      id = R.id.entrance_title;
      TextView entranceTitle = ViewBindings.findChildViewById(rootView, id);
      if (entranceTitle == null) {
        break missingId;
      }

      id = R.id.floor;
      AppCompatEditText floorEdit = ViewBindings.findChildViewById(rootView, id);
      if (floorEdit == null) {
        break missingId;
      }

      id = R.id.floor_title;
      TextView floorTitle = ViewBindings.findChildViewById(rootView, id);
      if (floorTitle == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is fetched as a plain View and handed straight to the nested bind. Only its
      // absence is reported through the missing-ID message below.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates out of this method as is. The
      // remaining lookups are then skipped and no missing-ID message is built here.
      AddressItemBinding headerBinding = AddressItemBinding.bind(header);

      id = R.id.intercom;
      AppCompatEditText intercomEdit = ViewBindings.findChildViewById(rootView, id);
      if (intercomEdit == null) {
        break missingId;
      }

      id = R.id.intercom_title;
      TextView intercomTitle = ViewBindings.findChildViewById(rootView, id);
      if (intercomTitle == null) {
        break missingId;
      }

      id = R.id.main_button;
      LoaderButtonView mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.no_delivery_warning;
      TextView noDeliveryWarning = ViewBindings.findChildViewById(rootView, id);
      if (noDeliveryWarning == null) {
        break missingId;
      }

      id = R.id.remove_comment;
      ImageView removeComment = ViewBindings.findChildViewById(rootView, id);
      if (removeComment == null) {
        break missingId;
      }

      id = R.id.search_addresses;
      View searchAddresses = ViewBindings.findChildViewById(rootView, id);
      if (searchAddresses == null) {
        break missingId;
      }
      // Wrapped right away, before warning is checked. A failure inside this nested bind therefore
      // surfaces even if warning is also missing.
      AddressSearchBinding searchAddressesBinding = AddressSearchBinding.bind(searchAddresses);

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException after every
      // child and nested binding has already succeeded.
      return new EditAddressBinding((LinearLayout) rootView, addressEdit, addressInfoContainer,
          addressTitle, apartmentEdit, apartmentTitle, commentEdit, deliveryZonesButton,
          entranceEdit, entranceTitle, floorEdit, floorTitle, headerBinding, intercomEdit,
          intercomTitle, mainButton, noDeliveryWarning, removeComment, searchAddressesBinding,
          warning);
    }
    // Reached only through a break, with id holding the last ID assigned. For example, if floor is
    // the first missing child, the message names floor even when warning is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
