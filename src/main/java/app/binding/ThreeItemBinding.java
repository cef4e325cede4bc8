/*
 * Binds the three_item bottom bar. inflate builds the LinearLayout and hands it to bind, which
 * finds nine views in a fixed order and wraps them. Items 1 and 3 each come with an image and a
 * selection view; item 2 comes only as its container, plus the badge text and the loading view.
 * The first lookup that fails stops bind, which throws with that view's id.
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

import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the bottom bar (three_item): Home, Scan and Offers, the marks under the selected tab
 * the Offers badge and the loading view.
 */
public final class ThreeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Item containers are LinearLayouts. Their children are bound as separate fields rather than
   * through nested bindings.
   */
  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final ImageView item1Image;

  /**
   * item1Select and item3Select are typed as plain View, so any view type with those ids passes
   * the lookup.
   */
  @NonNull
  public final View item1Select;

  /**
   * item2 has no image or selection field, so only its container can be reached through this
   * binding.
   */
  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item3;

  @NonNull
  public final ImageView item3Image;

  @NonNull
  public final View item3Select;

  @NonNull
  public final TextView textBadge;

  @NonNull
  public final View loadingView;

  private ThreeItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout item1,
      @NonNull ImageView item1Image, @NonNull View item1Select, @NonNull LinearLayout item2,
      @NonNull LinearLayout item3, @NonNull ImageView item3Image, @NonNull View item3Select,
      @NonNull TextView textBadge, @NonNull View loadingView) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item1Image = item1Image;
    this.item1Select = item1Select;
    this.item2 = item2;
    this.item3 = item3;
    this.item3Image = item3Image;
    this.item3Select = item3Select;
    this.textBadge = textBadge;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; if attaching is requested, addView does it.
    View root = inflater.inflate(R.layout.three_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id before the lookup, so after a break id holds exactly the view that
      // was missing. For example, a layout lacking text_badge passes the first seven lookups and
      // reports text_badge.
      id = R.id.item1;
      LinearLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item1_image;
      ImageView item1Image = ViewBindings.findChildViewById(rootView, id);
      if (item1Image == null) {
        break missingId;
      }

      id = R.id.item1_select;
      View item1Select = ViewBindings.findChildViewById(rootView, id);
      if (item1Select == null) {
        break missingId;
      }

      id = R.id.item2;
      LinearLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      LinearLayout item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item3_image;
      ImageView item3Image = ViewBindings.findChildViewById(rootView, id);
      if (item3Image == null) {
        break missingId;
      }

      id = R.id.item3_select;
      View item3Select = ViewBindings.findChildViewById(rootView, id);
      if (item3Select == null) {
        break missingId;
      }

      id = R.id.text_badge;
      TextView textBadge = ViewBindings.findChildViewById(rootView, id);
      if (textBadge == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast assumes three_item's root is a
      // LinearLayout.
      return new ThreeItemBinding((LinearLayout) rootView, item1, item1Image, item1Select, item2,
          item3, item3Image, item3Select, textBadge, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
