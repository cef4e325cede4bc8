/*
 * Binds the fragment_map layout, whose CoordinatorLayout root holds a map container, a store list,
 * a merchant info card and two bottom-bar views of custom classes. inflate builds the tree and
 * calls bind. bind looks up sixteen children in a fixed order and fails on the first one missing,
 * so a constructed binding has no null field. All fields are final and set once, so a new tree
 * needs a new binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;
import com.it.swip.ui.activity.map_store.bottom_sheets.BottomSheetStoreMap;
import com.it.swip.ui.activity.map_store.bottom_sheets.BottomSheetStoreMapNew;

public final class FragmentMapBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which is typed as CoordinatorLayout so callers
   * need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView bottomInfoImageLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout contentMerchants;

  @NonNull
  public final ImageView dialogSliderImage;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView fakeView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView merchantBottomInfoCategory;

  @NonNull
  public final AppCompatImageView merchantBottomInfoImage;

  @NonNull
  public final TextView merchantBottomInfoName;

  @NonNull
  public final ConstraintLayout merchantHeader;

  @NonNull
  public final ImageView myLocation;

  /**
   * The layout must declare exactly this class at new_store_bottom_bar, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final BottomSheetStoreMapNew newStoreBottomBar;

  @NonNull
  public final RecyclerView stores;

  @NonNull
  public final NestedScrollView storesMapMerchant;

  /**
   * Same rule as newStoreBottomBar: the view at usually_bottom_bar must be an instance of this
   * class.
   */
  @NonNull
  public final BottomSheetStoreMap usuallyBottomBar;

  /**
   * Private, so instances come only from bind once all sixteen lookups have succeeded.
   */
  private FragmentMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView bottomInfoImageLayout, @NonNull ImageButton closeButton,
      @NonNull LinearLayout contentMerchants, @NonNull ImageView dialogSliderImage,
      @NonNull View divider, @NonNull ImageView fakeView, @NonNull FrameLayout mapContainer,
      @NonNull TextView merchantBottomInfoCategory,
      @NonNull AppCompatImageView merchantBottomInfoImage,
      @NonNull TextView merchantBottomInfoName, @NonNull ConstraintLayout merchantHeader,
      @NonNull ImageView myLocation, @NonNull BottomSheetStoreMapNew newStoreBottomBar,
      @NonNull RecyclerView stores, @NonNull NestedScrollView storesMapMerchant,
      @NonNull BottomSheetStoreMap usuallyBottomBar) {
    this.rootView = rootView;
    this.bottomInfoImageLayout = bottomInfoImageLayout;
    this.closeButton = closeButton;
    this.contentMerchants = contentMerchants;
    this.dialogSliderImage = dialogSliderImage;
    this.divider = divider;
    this.fakeView = fakeView;
    this.mapContainer = mapContainer;
    this.merchantBottomInfoCategory = merchantBottomInfoCategory;
    this.merchantBottomInfoImage = merchantBottomInfoImage;
    this.merchantBottomInfoName = merchantBottomInfoName;
    this.merchantHeader = merchantHeader;
    this.myLocation = myLocation;
    this.newStoreBottomBar = newStoreBottomBar;
    this.stores = stores;
    this.storesMapMerchant = storesMapMerchant;
    this.usuallyBottomBar = usuallyBottomBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only shapes layout params, and the view
    // is added below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups run in declaration order and the first null ends the block. For example, if both
    // map_container and stores were absent, the error would name map_container, because it is
    // checked first.
    missingId: {
      id = R.id.bottom_info_image_layout;
      CardView bottomInfoImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoImageLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_merchants;
      LinearLayout contentMerchants = ViewBindings.findChildViewById(rootView, id);
      if (contentMerchants == null) {
        break missingId;
      }

      id = R.id.dialog_slider_image;
      ImageView dialogSliderImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogSliderImage == null) {
        break missingId;
      }

      id = R.id.divider;
      // Fetched as a plain View, so any widget type at this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fake_view;
      ImageView fakeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.merchant_bottom_info_category;
      TextView merchantBottomInfoCategory = ViewBindings.findChildViewById(rootView, id);
      if (merchantBottomInfoCategory == null) {
        break missingId;
      }

      id = R.id.merchant_bottom_info_image;
      AppCompatImageView merchantBottomInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (merchantBottomInfoImage == null) {
        break missingId;
      }

      id = R.id.merchant_bottom_info_name;
      TextView merchantBottomInfoName = ViewBindings.findChildViewById(rootView, id);
      if (merchantBottomInfoName == null) {
        break missingId;
      }

      id = R.id.merchant_header;
      ConstraintLayout merchantHeader = ViewBindings.findChildViewById(rootView, id);
      if (merchantHeader == null) {
        break missingId;
      }

      id = R.id.my_location;
      ImageView myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.new_store_bottom_bar;
      // The generic result is cast to the declared type at this assignment. A view of the wrong
      // class here throws ClassCastException instead of producing the missing-id message.
      BottomSheetStoreMapNew newStoreBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (newStoreBottomBar == null) {
        break missingId;
      }

      id = R.id.stores;
      RecyclerView stores = ViewBindings.findChildViewById(rootView, id);
      if (stores == null) {
        break missingId;
      }

      // Unlike the other ids, this one is camel case, so the layout id must match that spelling
      // exactly.
      id = R.id.storesMapMerchant;
      NestedScrollView storesMapMerchant = ViewBindings.findChildViewById(rootView, id);
      if (storesMapMerchant == null) {
        break missingId;
      }

      id = R.id.usually_bottom_bar;
      BottomSheetStoreMap usuallyBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (usuallyBottomBar == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout; a different root type throws
      // ClassCastException even when every child was found.
      return new FragmentMapBinding((CoordinatorLayout) rootView, bottomInfoImageLayout,
          closeButton, contentMerchants, dialogSliderImage, divider, fakeView, mapContainer,
          merchantBottomInfoCategory, merchantBottomInfoImage, merchantBottomInfoName,
          merchantHeader, myLocation, newStoreBottomBar, stores, storesMapMerchant,
          usuallyBottomBar);
    }
    // id still holds the last lookup tried, which is the one that returned null. It is converted
    // to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
