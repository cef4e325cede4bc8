/*
 * Binds the smart_banner_long_period_item layout, whose root is a ShadowLayout, to typed fields
 * for its logo, distance text, banner text and store name. inflate builds the tree and passes it
 * to bind. bind finds the four children in order and either constructs the binding or throws for
 * the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SmartBannerLongPeriodItemBinding implements ViewBinding {
  private final ShadowLayout rootView;

  public final ImageView bannerLogo;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view under info_distance must be that
   * class or a subclass, or the cast in bind fails.
   */
  public final AppCompatTextView infoDistance;

  public final TextView smartBannerText;

  public final TextView storeName;

  private SmartBannerLongPeriodItemBinding(ShadowLayout rootView,
      ImageView bannerLogo, AppCompatTextView infoDistance,
      TextView smartBannerText, TextView storeName) {
    this.rootView = rootView;
    this.bannerLogo = bannerLogo;
    this.infoDistance = infoDistance;
    this.smartBannerText = smartBannerText;
    this.storeName = storeName;
  }

  @Override
  public ShadowLayout getRoot() {
    return rootView;
  }

  public static SmartBannerLongPeriodItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_banner_long_period_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id tracks the lookup in progress, so the message after the labelled block always names the
   * view that was absent. The ShadowLayout root cast runs only once all four children were found.
   */
  public static SmartBannerLongPeriodItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.banner_logo;
      ImageView bannerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerLogo == null) {
        break missingId;
      }

      id = R.id.info_distance;
      AppCompatTextView infoDistance = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoDistance == null) {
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

      return new SmartBannerLongPeriodItemBinding((ShadowLayout) rootView, bannerLogo, infoDistance,
          smartBannerText, storeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
