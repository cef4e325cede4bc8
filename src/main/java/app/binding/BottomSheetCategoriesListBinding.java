/*
 * Wraps the bottom_sheet_categories_list layout. inflate builds the view tree and hands its root
 * to bind, which finds the list, the top image and the wrapper by id. These are stored with the
 * FrameLayout root in final fields, so callers use the fields and getRoot instead of repeated id
 * lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetCategoriesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView categoriesList;

  @NonNull
  public final ImageView top;

  @NonNull
  public final LinearLayout wrapper;

  private BottomSheetCategoriesListBinding(@NonNull FrameLayout rootView,
      @NonNull ListView categoriesList, @NonNull ImageView top, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.categoriesList = categoriesList;
    this.top = top;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCategoriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, and bind searches that root. Attaching is done by hand below, so attachToParent true
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_categories_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCategoriesListBinding bind(@NonNull View rootView) {
    // id always holds the id being tried, so the first null result breaks out with that view's id.
    // For example, a layout lacking R.id.top skips the wrapper lookup, and the message names top.
    int id;
    missingId: {
      id = R.id.categories_list;
      ListView categoriesList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new BottomSheetCategoriesListBinding((FrameLayout) rootView, categoriesList, top,
          wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry form, so the message ends with id/ and the
    // entry name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
