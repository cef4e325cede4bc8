/*
 * Holds typed references to the views of the bottom_points_withdrawal layout under a LinearLayout
 * root: a seek bar, apply and cancel buttons, a SpannableDiscountTextView total, and text views
 * for the title, amount, minimum and maximum values and a price-limit note. The inflate overloads
 * build the layout and pass its root to bind, and bind can also wrap a root created elsewhere.
 * bind looks up the nine children in the order the fields are declared and constructs the instance
 * only when every lookup succeeds, so no field of a built binding is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;
import com.it.swip.ui.custom.view.SpannableDiscountTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomPointsWithdrawalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goodsSheetTitle;

  @NonNull
  public final TextView limitedByMinimumPrice;

  @NonNull
  public final TextView pointsSheetAmount;

  @NonNull
  public final MaterialButton pointsSheetApply;

  @NonNull
  public final MaterialButton pointsSheetCancel;

  @NonNull
  public final TextView pointsSheetMaxValue;

  @NonNull
  public final TextView pointsSheetMinValue;

  /**
   * bind casts the found view to AppCompatSeekBar, so the layout must declare this type or a
   * subclass of it under the points_sheet_seekbar id.
   */
  @NonNull
  public final AppCompatSeekBar pointsSheetSeekbar;

  /**
   * Its type is a custom view from the app's ui package. This class only stores the reference; all
   * of the view's behavior lives in that type.
   */
  @NonNull
  public final SpannableDiscountTextView pointsSheetTotal;

  /**
   * Takes the children in field order, and bind passes them in the same order. Adding a view means
   * updating the field, this parameter list and the call in bind together.
   */
  private BottomPointsWithdrawalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView goodsSheetTitle, @NonNull TextView limitedByMinimumPrice,
      @NonNull TextView pointsSheetAmount, @NonNull MaterialButton pointsSheetApply,
      @NonNull MaterialButton pointsSheetCancel, @NonNull TextView pointsSheetMaxValue,
      @NonNull TextView pointsSheetMinValue, @NonNull AppCompatSeekBar pointsSheetSeekbar,
      @NonNull SpannableDiscountTextView pointsSheetTotal) {
    this.rootView = rootView;
    this.goodsSheetTitle = goodsSheetTitle;
    this.limitedByMinimumPrice = limitedByMinimumPrice;
    this.pointsSheetAmount = pointsSheetAmount;
    this.pointsSheetApply = pointsSheetApply;
    this.pointsSheetCancel = pointsSheetCancel;
    this.pointsSheetMaxValue = pointsSheetMaxValue;
    this.pointsSheetMinValue = pointsSheetMinValue;
    this.pointsSheetSeekbar = pointsSheetSeekbar;
    this.pointsSheetTotal = pointsSheetTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPointsWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPointsWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. It becomes the actual
    // parent only through the addView call when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_points_withdrawal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPointsWithdrawalBinding bind(@NonNull View rootView) {
    // Look up each required child; stop at the first one that is missing.
    int id;
    missingId: {
      // goods_sheet_title is checked first. If it and a later view are both missing, only
      // goods_sheet_title is reported, because the block exits at the first null.
      id = R.id.goods_sheet_title;
      TextView goodsSheetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goodsSheetTitle == null) {
        break missingId;
      }

      id = R.id.limited_by_minimum_price;
      TextView limitedByMinimumPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (limitedByMinimumPrice == null) {
        break missingId;
      }

      id = R.id.points_sheet_amount;
      TextView pointsSheetAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsSheetAmount == null) {
        break missingId;
      }

      id = R.id.points_sheet_apply;
      MaterialButton pointsSheetApply = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (pointsSheetApply == null) {
        break missingId;
      }

      id = R.id.points_sheet_cancel;
      MaterialButton pointsSheetCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (pointsSheetCancel == null) {
        break missingId;
      }

      id = R.id.points_sheet_max_value;
      TextView pointsSheetMaxValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsSheetMaxValue == null) {
        break missingId;
      }

      id = R.id.points_sheet_min_value;
      TextView pointsSheetMinValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsSheetMinValue == null) {
        break missingId;
      }

      id = R.id.points_sheet_seekbar;
      AppCompatSeekBar pointsSheetSeekbar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (pointsSheetSeekbar == null) {
        break missingId;
      }

      id = R.id.points_sheet_total;
      // A view under points_sheet_total that is not a SpannableDiscountTextView fails this cast
      // with ClassCastException rather than with the missing-view message.
      SpannableDiscountTextView pointsSheetTotal = (SpannableDiscountTextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsSheetTotal == null) {
        break missingId;
      }

      return new BottomPointsWithdrawalBinding((LinearLayout) rootView, goodsSheetTitle,
          limitedByMinimumPrice, pointsSheetAmount, pointsSheetApply, pointsSheetCancel,
          pointsSheetMaxValue, pointsSheetMinValue, pointsSheetSeekbar, pointsSheetTotal);
    }
    // id is whatever was assigned just before the failing break, turned into its full resource
    // name so the message identifies the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
