/*
 * Holds typed references to the views of the item_loyalty_condition layout under a FrameLayout
 * root: text views for the title, description, product and a new-promo label, two image views, two
 * LinearLayouts, and a nested TextTagBinding for the promo code. The inflate method builds the
 * layout and hands its root to bind. bind finds each child by id in field order; for the promo
 * code it finds the view and passes it to TextTagBinding.bind, keeping the returned binding
 * instead of the view. If any lookup returns null, bind throws with the resource name of that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLoyaltyConditionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView detailsBtn;

  @NonNull
  public final LinearLayout guide;

  @NonNull
  public final ImageView iconSegment;

  @NonNull
  public final LinearLayout loyaltyItems;

  @NonNull
  public final TextView loyaltyNewPromo;

  @NonNull
  public final TextView product;

  /**
   * Holds the binding that TextTagBinding.bind returns for the view with the promo_code id, not
   * the view itself.
   */
  @NonNull
  public final TextTagBinding promoCode;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow field order, and bind passes the nested promo-code binding in the eighth
   * position, between product and title.
   */
  private ItemLoyaltyConditionBinding(@NonNull FrameLayout rootView, @NonNull TextView description,
      @NonNull ImageView detailsBtn, @NonNull LinearLayout guide,
      @NonNull ImageView iconSegment, @NonNull LinearLayout loyaltyItems,
      @NonNull TextView loyaltyNewPromo, @NonNull TextView product,
      @NonNull TextTagBinding promoCode, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.detailsBtn = detailsBtn;
    this.guide = guide;
    this.iconSegment = iconSegment;
    this.loyaltyItems = loyaltyItems;
    this.loyaltyNewPromo = loyaltyNewPromo;
    this.product = product;
    this.promoCode = promoCode;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltyConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params. The root is attached only through
    // addView when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_loyalty_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoyaltyConditionBinding bind(@NonNull View rootView) {
    // Look up each required child; stop at the first one that is missing.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.details_btn;
      ImageView detailsBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailsBtn == null) {
        break missingId;
      }

      id = R.id.guide;
      LinearLayout guide = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.icon_segment;
      ImageView iconSegment = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSegment == null) {
        break missingId;
      }

      id = R.id.loyalty_items;
      LinearLayout loyaltyItems = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyItems == null) {
        break missingId;
      }

      id = R.id.loyalty_new_promo;
      TextView loyaltyNewPromo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyNewPromo == null) {
        break missingId;
      }

      id = R.id.product;
      TextView product = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (product == null) {
        break missingId;
      }

      id = R.id.promo_code;
      // Fetched as a plain View with no cast, since only TextTagBinding.bind needs it.
      View promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }
      // Runs only after the null check above, so the view given to TextTagBinding.bind here is
      // never null; what happens inside it is decided by that class.
      TextTagBinding binding_promoCode = TextTagBinding.bind(promoCode);

      // title is checked after promo_code, so a missing title is reported only when every earlier
      // view, the promo code included, was found.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemLoyaltyConditionBinding((FrameLayout) rootView, description, detailsBtn,
          guide, iconSegment, loyaltyItems, loyaltyNewPromo, product, binding_promoCode, title);
    }
    // id is the id of the first null lookup, for example the resource name for promo_code when
    // that view is absent and all earlier ones were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
