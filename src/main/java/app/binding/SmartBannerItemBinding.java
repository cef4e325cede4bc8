/*
 * Gives typed access to the four views of the smart banner item under a ShadowLayout root: a logo
 * image, a distance text, the banner text and a store name. inflate passes the inflated root to
 * bind, which checks the four ids in order and throws on the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

public final class SmartBannerItemBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView bannerLogo;

  @NonNull
  public final AppCompatTextView infoDistance;

  @NonNull
  public final TextView smartBannerText;

  @NonNull
  public final TextView storeName;

  /**
   * Private; only bind creates instances, after all four lookups succeed.
   */
  private SmartBannerItemBinding(@NonNull ShadowLayout rootView, @NonNull ImageView bannerLogo,
      @NonNull AppCompatTextView infoDistance, @NonNull TextView smartBannerText,
      @NonNull TextView storeName) {
    this.rootView = rootView;
    this.bannerLogo = bannerLogo;
    this.infoDistance = infoDistance;
    this.smartBannerText = smartBannerText;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Attachment is off during inflation so the ShadowLayout root is returned; a true attachToParent
   * then needs a non-null parent for addView.
   */
  @NonNull
  public static SmartBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartBannerItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // With banner_logo and info_distance present but smart_banner_text absent, id stays at
    // smart_banner_text and store_name is not searched.
    missingId: {
      id = R.id.banner_logo;
      ImageView bannerLogo = ViewBindings.findChildViewById(rootView, id);
      if (bannerLogo == null) {
        break missingId;
      }

      id = R.id.info_distance;
      AppCompatTextView infoDistance = ViewBindings.findChildViewById(rootView, id);
      if (infoDistance == null) {
        break missingId;
      }

      id = R.id.smart_banner_text;
      TextView smartBannerText = ViewBindings.findChildViewById(rootView, id);
      if (smartBannerText == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // The root must be the library's ShadowLayout; any other root type throws
      // ClassCastException.
      return new SmartBannerItemBinding((ShadowLayout) rootView, bannerLogo, infoDistance,
          smartBannerText, storeName);
    }
    // getResourceName converts the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
