/*
 * Binds the promo_item layout, whose root is a ShadowLayout, to eight typed children: four text
 * views, two image views and two linear layouts. inflate creates the root detached, adds it to the
 * parent only when asked, and passes it to bind. bind resolves the ids in the order of the
 * constructor's parameters and builds the binding only after all eight are found, so every public
 * field of a returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromoItemBinding implements ViewBinding {
  /**
   * Typed as ShadowLayout so callers of getRoot get that type without casting; the cast in bind is
   * what enforces it.
   */
  private final ShadowLayout rootView;

  public final LinearLayout daysLayout;

  public final TextView description;

  public final TextView heading;

  public final ImageView icon;

  public final ImageView iconSegment;

  public final LinearLayout itemsLayout;

  public final TextView product;

  public final TextView title;

  private PromoItemBinding(ShadowLayout rootView, LinearLayout daysLayout,
      TextView description, TextView heading, ImageView icon,
      ImageView iconSegment, LinearLayout itemsLayout,
      TextView product, TextView title) {
    this.rootView = rootView;
    this.daysLayout = daysLayout;
    this.description = description;
    this.heading = heading;
    this.icon = icon;
    this.iconSegment = iconSegment;
    this.itemsLayout = itemsLayout;
    this.product = product;
    this.title = title;
  }

  @Override
  public ShadowLayout getRoot() {
    return rootView;
  }

  public static PromoItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Only this three-argument form exists, so a caller must state both the parent and whether to
    // attach.
    View root = inflater.inflate(R.layout.promo_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true. The root is added with the
      // layout params that inflate derived from that parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromoItemBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.days_layout;
      LinearLayout daysLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_segment;
      ImageView iconSegment = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSegment == null) {
        break missingId;
      }

      id = R.id.items_layout;
      LinearLayout itemsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.product;
      TextView product = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (product == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ShadowLayout passes all lookups and then fails here with a
      // ClassCastException, not the missing-view exception.
      return new PromoItemBinding((ShadowLayout) rootView, daysLayout, description, heading, icon,
          iconSegment, itemsLayout, product, title);
    }
    // Example: with icon_segment absent, the lookups for days_layout, description, heading and
    // icon pass. id then holds R.id.icon_segment, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
