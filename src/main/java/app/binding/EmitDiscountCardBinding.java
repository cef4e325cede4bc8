package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.it.swip.R;

import p3.a_2;
import p3.b_2;

/**
 * Has no inflate method. It only binds an existing hierarchy, whose root must be a LinearLayout
 * containing emit_discount_card, primary and secondary.
 */
public final class EmitDiscountCardBinding implements a_2 {
  private final LinearLayout rootView;

  public final CardView emitDiscountCard;

  public final TextView primary;

  public final TextView secondary;

  private EmitDiscountCardBinding(LinearLayout rootView,
      CardView emitDiscountCard, TextView primary, TextView secondary) {
    this.rootView = rootView;
    this.emitDiscountCard = emitDiscountCard;
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EmitDiscountCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emit_discount_card;
      CardView emitDiscountCard = (CardView) b_2.a(rootView, id);
      if (emitDiscountCard == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = (TextView) b_2.a(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = (TextView) b_2.a(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      return new EmitDiscountCardBinding((LinearLayout) rootView, emitDiscountCard, primary,
          secondary);
    }
    // Only the first missing id is named; any ids after it in bind were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
