/*
 * Binds an existing view tree rooted in a LinearLayout to typed fields for its discount card and
 * two text views. Unlike the other bindings here it offers no inflate, so the caller must supply a
 * view that is already built. bind checks each child in order, throws naming the first missing id,
 * and otherwise calls the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmitDiscountCardBinding implements ViewBinding {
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

  /**
   * The root is cast to LinearLayout only after all three children are found, so a root of another
   * type surfaces as a ClassCastException, not as the missing-id message.
   */
  public static EmitDiscountCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emit_discount_card;
      CardView emitDiscountCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (emitDiscountCard == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      return new EmitDiscountCardBinding((LinearLayout) rootView, emitDiscountCard, primary,
          secondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
