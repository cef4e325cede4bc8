/*
 * Wraps a tree of four LinearLayout cells plus label and value text views for kilocalories,
 * proteins, fats and carbohydrates. There is no inflate method, so the class only wraps a tree
 * that is already inflated, through bind. bind checks twelve child IDs in the order written and
 * throws on the first one missing, so every one of the thirteen fields of a returned instance is
 * set. The root is exposed only through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NutritionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carbohydrates;

  @NonNull
  public final TextView carbohydratesValue;

  @NonNull
  public final TextView fats;

  @NonNull
  public final TextView fatsValue;

  /**
   * The four cell layouts are found by their own IDs, separately from the text views. bind does
   * not check which cell a text view sits in.
   */
  @NonNull
  public final LinearLayout fourCell;

  @NonNull
  public final TextView kilocalories;

  @NonNull
  public final TextView kilocaloriesValue;

  @NonNull
  public final LinearLayout oneCell;

  @NonNull
  public final TextView proteins;

  @NonNull
  public final TextView proteinsValue;

  @NonNull
  public final LinearLayout threeCell;

  @NonNull
  public final LinearLayout twoCell;

  /**
   * Thirteen arguments, in the same order bind passes them. Swapping two of the same type, such as
   * fats and fatsValue, would still compile but store the wrong views.
   */
  private NutritionInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView carbohydrates,
      @NonNull TextView carbohydratesValue, @NonNull TextView fats, @NonNull TextView fatsValue,
      @NonNull LinearLayout fourCell, @NonNull TextView kilocalories,
      @NonNull TextView kilocaloriesValue, @NonNull LinearLayout oneCell,
      @NonNull TextView proteins, @NonNull TextView proteinsValue, @NonNull LinearLayout threeCell,
      @NonNull LinearLayout twoCell) {
    this.rootView = rootView;
    this.carbohydrates = carbohydrates;
    this.carbohydratesValue = carbohydratesValue;
    this.fats = fats;
    this.fatsValue = fatsValue;
    this.fourCell = fourCell;
    this.kilocalories = kilocalories;
    this.kilocaloriesValue = kilocaloriesValue;
    this.oneCell = oneCell;
    this.proteins = proteins;
    this.proteinsValue = proteinsValue;
    this.threeCell = threeCell;
    this.twoCell = twoCell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NutritionInfoBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so a break leaves it holding the ID that returned null. That
    // ID's resource name then ends the exception message.
    int id;
    missingId: {
      id = R.id.carbohydrates;
      TextView carbohydrates = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (carbohydrates == null) {
        break missingId;
      }

      id = R.id.carbohydrates_value;
      TextView carbohydratesValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (carbohydratesValue == null) {
        break missingId;
      }

      id = R.id.fats;
      TextView fats = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fats == null) {
        break missingId;
      }

      id = R.id.fats_value;
      TextView fatsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fatsValue == null) {
        break missingId;
      }

      // Lookups run in the order written, not grouped by cell. For example, with both four_cell
      // and one_cell absent, the message names four_cell because it is checked first.
      id = R.id.four_cell;
      LinearLayout fourCell = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourCell == null) {
        break missingId;
      }

      id = R.id.kilocalories;
      TextView kilocalories = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kilocalories == null) {
        break missingId;
      }

      id = R.id.kilocalories_value;
      TextView kilocaloriesValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kilocaloriesValue == null) {
        break missingId;
      }

      id = R.id.one_cell;
      LinearLayout oneCell = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (oneCell == null) {
        break missingId;
      }

      id = R.id.proteins;
      TextView proteins = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (proteins == null) {
        break missingId;
      }

      id = R.id.proteins_value;
      TextView proteinsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (proteinsValue == null) {
        break missingId;
      }

      id = R.id.three_cell;
      LinearLayout threeCell = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (threeCell == null) {
        break missingId;
      }

      id = R.id.two_cell;
      LinearLayout twoCell = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (twoCell == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all twelve lookups succeed. A wrong root
      // type therefore shows up as ClassCastException, not as a missing-view message.
      return new NutritionInfoBinding((LinearLayout) rootView, carbohydrates, carbohydratesValue,
          fats, fatsValue, fourCell, kilocalories, kilocaloriesValue, oneCell, proteins,
          proteinsValue, threeCell, twoCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
