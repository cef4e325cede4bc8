/*
 * Binds the promo_item_combo layout, rooted in a ShadowLayout, to seven children: a plain View, an
 * image, a LinearLayout, a ConstraintLayout Group and three text views. inflate makes the root
 * detached, adds it to the parent if asked, then calls bind. bind finds each id in order and
 * throws a NullPointerException naming the first one that is absent. The binding is built only
 * when all seven are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromoItemComboBinding implements ViewBinding {
  private final ShadowLayout rootView;

  /**
   * Typed as plain View, so callers get no widget-specific methods; bind stores it without a cast.
   */
  public final View anchor;

  public final ImageView bannerLogo;

  public final LinearLayout comboItems;

  /**
   * A ConstraintLayout Group is itself a view found by id like the others, so it takes part in the
   * missing-view check.
   */
  public final Group newLabelGroup;

  public final TextView newLabel;

  public final TextView smartBannerText;

  public final TextView storeName;

  private PromoItemComboBinding(ShadowLayout rootView, View anchor,
      ImageView bannerLogo, LinearLayout comboItems,
      Group newLabelGroup, TextView newLabel,
      TextView smartBannerText, TextView storeName) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.bannerLogo = bannerLogo;
    this.comboItems = comboItems;
    this.newLabelGroup = newLabelGroup;
    this.newLabel = newLabel;
    this.smartBannerText = smartBannerText;
    this.storeName = storeName;
  }

  @Override
  public ShadowLayout getRoot() {
    return rootView;
  }

  public static PromoItemComboBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.promo_item_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromoItemComboBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.anchor;
      // There is no cast here, so any view type with this id is accepted; only its absence makes
      // bind fail.
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.banner_logo;
      ImageView bannerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerLogo == null) {
        break missingId;
      }

      id = R.id.combo_items;
      LinearLayout comboItems = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (comboItems == null) {
        break missingId;
      }

      id = R.id.new_label_group;
      Group newLabelGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (newLabelGroup == null) {
        break missingId;
      }

      // The newLabel field is filled from the id neww, so searching the code for the field name
      // will not find the id.
      id = R.id.neww;
      TextView newLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newLabel == null) {
        break missingId;
      }

      id = R.id.smart_banner_text;
      TextView smartBannerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smartBannerText == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException if the layout's root is not a ShadowLayout.
      return new PromoItemComboBinding((ShadowLayout) rootView, anchor, bannerLogo, comboItems,
          newLabelGroup, newLabel, smartBannerText, storeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
