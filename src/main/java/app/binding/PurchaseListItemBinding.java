/*
 * Holds the views of one purchase list row under a RelativeLayout root. These include a merchant
 * image, labels for category, date, money, award points and discount, and several icon images. The
 * only inflate overload builds the tree from purchase_list_item and passes it to bind. bind runs
 * fifteen id lookups in a fixed order and throws on the first one missing. purchaseItem is not
 * looked up; it is the root itself, so it and getRoot are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurchaseListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the id array, not from an id matching the field name.
   */
  @NonNull
  public final ImageView arrayImage;

  @NonNull
  public final TextView awardPoints;

  @NonNull
  public final ImageView certificatesImage;

  @NonNull
  public final TextView discount;

  @NonNull
  public final ImageView discountImage;

  @NonNull
  public final LinearLayout discountView;

  @NonNull
  public final ImageView favoriteDiscountImage;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ShapeableImageView merchantImage;

  @NonNull
  public final ImageView orderTypeIcon;

  @NonNull
  public final ImageView promoCodesImage;

  @NonNull
  public final TextView purchaseCat;

  @NonNull
  public final TextView purchaseDate;

  /**
   * The same RelativeLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout purchaseItem;

  @NonNull
  public final TextView purchaseMoney;

  @NonNull
  public final ImageView withdrawalPointsImage;

  /**
   * Private, so instances exist only after bind has found all fifteen views; rootView and
   * purchaseItem receive the same root.
   */
  private PurchaseListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrayImage,
      @NonNull TextView awardPoints, @NonNull ImageView certificatesImage,
      @NonNull TextView discount, @NonNull ImageView discountImage,
      @NonNull LinearLayout discountView, @NonNull ImageView favoriteDiscountImage,
      @NonNull LinearLayout ll, @NonNull ShapeableImageView merchantImage,
      @NonNull ImageView orderTypeIcon, @NonNull ImageView promoCodesImage,
      @NonNull TextView purchaseCat, @NonNull TextView purchaseDate,
      @NonNull RelativeLayout purchaseItem, @NonNull TextView purchaseMoney,
      @NonNull ImageView withdrawalPointsImage) {
    this.rootView = rootView;
    this.arrayImage = arrayImage;
    this.awardPoints = awardPoints;
    this.certificatesImage = certificatesImage;
    this.discount = discount;
    this.discountImage = discountImage;
    this.discountView = discountView;
    this.favoriteDiscountImage = favoriteDiscountImage;
    this.ll = ll;
    this.merchantImage = merchantImage;
    this.orderTypeIcon = orderTypeIcon;
    this.promoCodesImage = promoCodesImage;
    this.purchaseCat = purchaseCat;
    this.purchaseDate = purchaseDate;
    this.purchaseItem = purchaseItem;
    this.purchaseMoney = purchaseMoney;
    this.withdrawalPointsImage = withdrawalPointsImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params, and attaching is left to the next step;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.purchase_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseListItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id holding the failed id. The block returns only if all
    // fifteen lookups succeed, so one missing view stops the remaining ones from being checked.
    missingId: {
      // The order of the lookups decides which id is reported when several are missing: without
      // both array and discount, only array is named.
      id = R.id.array;
      ImageView arrayImage = ViewBindings.findChildViewById(rootView, id);
      if (arrayImage == null) {
        break missingId;
      }

      id = R.id.award_points;
      TextView awardPoints = ViewBindings.findChildViewById(rootView, id);
      if (awardPoints == null) {
        break missingId;
      }

      id = R.id.certificates_image;
      ImageView certificatesImage = ViewBindings.findChildViewById(rootView, id);
      if (certificatesImage == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discount_image;
      ImageView discountImage = ViewBindings.findChildViewById(rootView, id);
      if (discountImage == null) {
        break missingId;
      }

      id = R.id.discount_view;
      LinearLayout discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.favorite_discount_image;
      ImageView favoriteDiscountImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDiscountImage == null) {
        break missingId;
      }

      // The id ll matches the field name as it stands.
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.merchant_image;
      ShapeableImageView merchantImage = ViewBindings.findChildViewById(rootView, id);
      if (merchantImage == null) {
        break missingId;
      }

      id = R.id.order_type_icon;
      ImageView orderTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeIcon == null) {
        break missingId;
      }

      id = R.id.promo_codes_image;
      ImageView promoCodesImage = ViewBindings.findChildViewById(rootView, id);
      if (promoCodesImage == null) {
        break missingId;
      }

      id = R.id.purchase_cat;
      TextView purchaseCat = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCat == null) {
        break missingId;
      }

      id = R.id.purchase_date;
      TextView purchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDate == null) {
        break missingId;
      }

      // This cast comes after thirteen lookups. A tree with the wrong root type reports any
      // earlier missing id first; otherwise it fails here with a ClassCastException, and
      // purchase_money and withdrawal_points_image are never checked.
      RelativeLayout purchaseItem = (RelativeLayout) rootView;

      id = R.id.purchase_money;
      TextView purchaseMoney = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMoney == null) {
        break missingId;
      }

      id = R.id.withdrawal_points_image;
      ImageView withdrawalPointsImage = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalPointsImage == null) {
        break missingId;
      }

      // The root is passed both as rootView and as purchaseItem, which makes the two fields the
      // same object.
      return new PurchaseListItemBinding((RelativeLayout) rootView, arrayImage, awardPoints,
          certificatesImage, discount, discountImage, discountView, favoriteDiscountImage, ll,
          merchantImage, orderTypeIcon, promoCodesImage, purchaseCat, purchaseDate, purchaseItem,
          purchaseMoney, withdrawalPointsImage);
    }
    // getResourceName turns the first failed id into its full resource name, and the method
    // signals the failure as a NullPointerException carrying it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
