/*
 * Binds the item_product_category_details layout, rooted in a LinearLayout, to two ChipGroup
 * containers. Both inflate overloads end in bind. bind finds items_container and then
 * tag_container, and builds the binding only if both exist; otherwise it throws a
 * NullPointerException naming the missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.chip.ChipGroup;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductCategoryDetailsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ChipGroup itemsContainer;

  public final ChipGroup tagContainer;

  private ProductCategoryDetailsBinding(LinearLayout rootView,
      ChipGroup itemsContainer, ChipGroup tagContainer) {
    this.rootView = rootView;
    this.itemsContainer = itemsContainer;
    this.tagContainer = tagContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching. The returned root is in no view hierarchy
   * until the caller adds it.
   */
  public static ProductCategoryDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProductCategoryDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the item's own root as the binding root,
    // whatever attachToParent is.
    View root = inflater.inflate(R.layout.item_product_category_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductCategoryDetailsBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.items_container;
      ChipGroup itemsContainer = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.tag_container;
      ChipGroup tagContainer = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // If both chip groups are absent, only items_container is reported, because it is looked up
      // first.
      return new ProductCategoryDetailsBinding((LinearLayout) rootView, itemsContainer,
          tagContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
