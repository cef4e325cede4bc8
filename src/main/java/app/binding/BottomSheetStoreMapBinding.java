/*
 * Binds a bottom-sheet layout rooted in a ConstraintLayout, holding several text views, an image,
 * two LinearLayout containers, a MaterialButton and an ImageButton. inflate always hands the new
 * tree to bind, and bind can also be called on a tree inflated elsewhere. Each field is resolved
 * once, so callers read the views without further lookups. A missing view stops binding with an
 * exception rather than leaving a field null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

public final class BottomSheetStoreMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are public and final, are assigned once by the constructor, and point into the tree
   * returned by getRoot.
   */
  @NonNull
  public final TextView bottomInfoAddress;

  @NonNull
  public final MaterialButton bottomInfoButton;

  @NonNull
  public final TextView bottomInfoCategory;

  @NonNull
  public final LinearLayout bottomInfoCategoryContainer;

  @NonNull
  public final TextView bottomInfoDistance;

  @NonNull
  public final AppCompatImageView bottomInfoImage;

  @NonNull
  public final AppCompatTextView bottomInfoName;

  @NonNull
  public final LinearLayout bottomInfoView;

  @NonNull
  public final ImageButton returnListButton;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already checked
   * every argument.
   */
  private BottomSheetStoreMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomInfoAddress, @NonNull MaterialButton bottomInfoButton,
      @NonNull TextView bottomInfoCategory,
      @NonNull LinearLayout bottomInfoCategoryContainer, @NonNull TextView bottomInfoDistance,
      @NonNull AppCompatImageView bottomInfoImage, @NonNull AppCompatTextView bottomInfoName,
      @NonNull LinearLayout bottomInfoView, @NonNull ImageButton returnListButton) {
    this.rootView = rootView;
    this.bottomInfoAddress = bottomInfoAddress;
    this.bottomInfoButton = bottomInfoButton;
    this.bottomInfoCategory = bottomInfoCategory;
    this.bottomInfoCategoryContainer = bottomInfoCategoryContainer;
    this.bottomInfoDistance = bottomInfoDistance;
    this.bottomInfoImage = bottomInfoImage;
    this.bottomInfoName = bottomInfoName;
    this.bottomInfoView = bottomInfoView;
    this.returnListButton = returnListButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static BottomSheetStoreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // without attaching; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.bottom_sheet_store_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetStoreMapBinding bind(@NonNull View rootView) {
    // Lookups run in the order the fields are declared. The first null breaks out of the labeled
    // block with id still set to that view's id, so only one missing view is reported even when
    // several are absent. Example: if bottom_info_address exists but bottom_info_button does not,
    // id holds R.id.bottom_info_button and no later lookup runs.
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.bottom_info_address;
      TextView bottomInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoAddress == null) {
        break missingId;
      }

      id = R.id.bottom_info_button;
      MaterialButton bottomInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoButton == null) {
        break missingId;
      }

      id = R.id.bottom_info_category;
      TextView bottomInfoCategory = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoCategory == null) {
        break missingId;
      }

      id = R.id.bottom_info_category_container;
      // findChildViewById is generic and its result is cast on assignment, so a view of another
      // type under this id fails with ClassCastException here.
      LinearLayout bottomInfoCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoCategoryContainer == null) {
        break missingId;
      }

      id = R.id.bottom_info_distance;
      TextView bottomInfoDistance = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoDistance == null) {
        break missingId;
      }

      id = R.id.bottom_info_image;
      AppCompatImageView bottomInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoImage == null) {
        break missingId;
      }

      id = R.id.bottom_info_name;
      AppCompatTextView bottomInfoName = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoName == null) {
        break missingId;
      }

      id = R.id.bottom_info_view;
      LinearLayout bottomInfoView = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoView == null) {
        break missingId;
      }

      id = R.id.return_list_button;
      ImageButton returnListButton = ViewBindings.findChildViewById(rootView, id);
      if (returnListButton == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast fails if the given view is not
      // a ConstraintLayout.
      return new BottomSheetStoreMapBinding((ConstraintLayout) rootView, bottomInfoAddress,
          bottomInfoButton, bottomInfoCategory, bottomInfoCategoryContainer, bottomInfoDistance,
          bottomInfoImage, bottomInfoName, bottomInfoView, returnListButton);
    }
    // Resolves the id to its "package:type/entry" name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
