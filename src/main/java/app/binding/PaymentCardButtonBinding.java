/*
 * Binds payment_card_button_layout, a LinearLayout with two texts, one for adding a card and one
 * for the chosen card number. It also holds images for the bank, cash, gpay and sbp logos, an
 * arrow and a placeholder. inflate creates the tree, and bind collects all nine children by ID,
 * failing on the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.it.swip.R;

public final class PaymentCardButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView addCardText;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ShapeableImageView bankLogo;

  @NonNull
  public final ImageView cashLogo;

  /**
   * Same instance as getRoot(). bind sets it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView chosenCardNumber;

  @NonNull
  public final ImageView gpay;

  @NonNull
  public final ImageView sbpLogo;

  /**
   * Filled from the view with ID text_placeholer, so that is the ID to look for in the layout.
   */
  @NonNull
  public final ShapeableImageView textPlaceholder;

  private PaymentCardButtonBinding(@NonNull LinearLayout root, @NonNull TextView addCardText,
      @NonNull ImageView arrowDown, @NonNull ShapeableImageView bankLogo,
      @NonNull ImageView cashLogo, @NonNull LinearLayout rootLayout,
      @NonNull TextView chosenCardNumber, @NonNull ImageView gpay, @NonNull ImageView sbpLogo,
      @NonNull ShapeableImageView textPlaceholder) {
    this.root = root;
    this.addCardText = addCardText;
    this.arrowDown = arrowDown;
    this.bankLogo = bankLogo;
    this.cashLogo = cashLogo;
    this.rootLayout = rootLayout;
    this.chosenCardNumber = chosenCardNumber;
    this.gpay = gpay;
    this.sbpLogo = sbpLogo;
    this.textPlaceholder = textPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentCardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same parent link as
    // inflating attached. It also keeps root pointing at the layout's own root for bind, whereas
    // an attached inflate would return parent.
    View root = inflater.inflate(R.layout.payment_card_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardButtonBinding bind(@NonNull View rootView) {
    int id;
    // Checks follow field order. For a layout lacking gpay, the first four lookups and the root
    // cast pass, and id is R.id.gpay at the break, so the message names that resource.
    missingId: {
      id = R.id.add_card_text;
      TextView addCardText = ViewBindings.findChildViewById(rootView, id);
      if (addCardText == null) {
        break missingId;
      }

      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.bank_logo;
      ShapeableImageView bankLogo = ViewBindings.findChildViewById(rootView, id);
      if (bankLogo == null) {
        break missingId;
      }

      id = R.id.cash_logo;
      ImageView cashLogo = ViewBindings.findChildViewById(rootView, id);
      if (cashLogo == null) {
        break missingId;
      }

      // Throws ClassCastException for any other root type. id still holds R.id.cash_logo here but
      // is not used on this path.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.chosen_card_number;
      TextView chosenCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (chosenCardNumber == null) {
        break missingId;
      }

      id = R.id.gpay;
      ImageView gpay = ViewBindings.findChildViewById(rootView, id);
      if (gpay == null) {
        break missingId;
      }

      id = R.id.sbp_logo;
      ImageView sbpLogo = ViewBindings.findChildViewById(rootView, id);
      if (sbpLogo == null) {
        break missingId;
      }

      id = R.id.text_placeholer;
      ShapeableImageView textPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceholder == null) {
        break missingId;
      }

      return new PaymentCardButtonBinding((LinearLayout) rootView, addCardText, arrowDown, bankLogo,
          cashLogo, rootLayout, chosenCardNumber, gpay, sbpLogo, textPlaceholder);
    }
    // getResourceName throws if id is not a known resource. Here id always comes from R, so it
    // resolves to a package-qualified name such as one ending in id/gpay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
