/*
 * Binds the item_loyalty_conditions_one_time layout: a ShadowLayout root with two ImageViews and
 * three TextViews. inflate creates the tree and passes its root to bind. bind finds bg_img,
 * details_btn, product, text and title in that order and builds the binding, or throws
 * NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoyaltyConditionsOneTimeBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView bgImg;

  /**
   * Uses the same details_btn id and field name as the conditional personal item binding, so code
   * can reach the details image the same way in both item layouts.
   */
  @NonNull
  public final ImageView detailsButton;

  @NonNull
  public final TextView product;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private LoyaltyConditionsOneTimeBinding(@NonNull ShadowLayout rootView, @NonNull ImageView bgImg,
      @NonNull ImageView detailsButton, @NonNull TextView product, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.detailsButton = detailsButton;
    this.product = product;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyConditionsOneTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_loyalty_conditions_one_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyConditionsOneTimeBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup means a break leaves it on the missing view. For example,
    // with text absent the message names text even if title is absent too.
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.details_btn;
      ImageView detailsButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.product;
      TextView product = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (product == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LoyaltyConditionsOneTimeBinding((ShadowLayout) rootView, bgImg, detailsButton,
          product, text, title);
    }
    // getResourceName gives the package:type/name form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
