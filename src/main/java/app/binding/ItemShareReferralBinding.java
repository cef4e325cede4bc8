/*
 * Binds one row of the item_share_referral layout: a ConstraintLayout holding an anchor view, a
 * radio button, a merchant logo, a merchant name and a points amount. bind finds those five
 * children by id and takes the root itself as container. It builds the binding only when all five
 * lookups succeed, and inflate feeds it a freshly created, unattached tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemShareReferralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View with no cast, so any widget type under R.id.anchor is accepted.
   */
  @NonNull
  public final View anchor;

  @NonNull
  public final RadioButton checkbox;

  /**
   * Same object as getRoot(), so changes made through either reference affect the one root layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView merchantLogo;

  @NonNull
  public final AppCompatTextView merchantName;

  @NonNull
  public final AppCompatTextView pointsAmount;

  private ItemShareReferralBinding(@NonNull ConstraintLayout rootView, @NonNull View anchor,
      @NonNull RadioButton checkbox, @NonNull ConstraintLayout container,
      @NonNull ImageView merchantLogo, @NonNull AppCompatTextView merchantName,
      @NonNull AppCompatTextView pointsAmount) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.checkbox = checkbox;
    this.container = container;
    this.merchantLogo = merchantLogo;
    this.merchantName = merchantName;
    this.pointsAmount = pointsAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row's own root rather than parent. With attachToParent
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_share_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareReferralBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run anchor, checkbox, logo, name, points. container needs no lookup, because
      // findChildViewById searches only below the root and could not return the root itself. So
      // container can never be the id an error reports.
      id = R.id.anchor;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // The field is named for a checkbox but typed and cast as RadioButton, so the view under
      // R.id.checkbox must be a RadioButton or this cast throws.
      RadioButton checkbox = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root layout also serves as the container view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.merchant_logo;
      ImageView merchantLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (merchantLogo == null) {
        break missingId;
      }

      id = R.id.merchant_name;
      // Both text casts require AppCompatTextView. A view of another type under these ids throws
      // ClassCastException instead of binding.
      AppCompatTextView merchantName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (merchantName == null) {
        break missingId;
      }

      id = R.id.points_amount;
      AppCompatTextView pointsAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsAmount == null) {
        break missingId;
      }

      return new ItemShareReferralBinding((ConstraintLayout) rootView, anchor, checkbox, container,
          merchantLogo, merchantName, pointsAmount);
    }
    // id here is the first of the five child ids whose lookup came back null. A missing
    // points_amount, for example, gives a message ending in id/points_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
