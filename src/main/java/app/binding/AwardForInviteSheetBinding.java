/*
 * Holds typed references to the views of the bottom_sheet_award_for_invite layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind. bind looks up nine child views by id in a
 * fixed order and passes them, with the cast root, to the private constructor, so a returned
 * binding has no null field. If a view is missing, binding stops with a NullPointerException that
 * names that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AwardForInviteSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout, so bind throws a
   * ClassCastException if the layout's root is another type.
   */
  private final ConstraintLayout rootView;

  public final CardView birthdayImage;

  public final MaterialButton buttonClose;

  public final MaterialButton buttonInvite;

  public final LinearLayout buttons;

  public final TextView description;

  public final LinearLayout included;

  public final ImageView merchantLogo;

  public final TextView pointsAmount;

  public final TextView title;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here.
   */
  private AwardForInviteSheetBinding(ConstraintLayout rootView,
      CardView birthdayImage, MaterialButton buttonClose,
      MaterialButton buttonInvite, LinearLayout buttons,
      TextView description, LinearLayout included,
      ImageView merchantLogo, TextView pointsAmount, TextView title) {
    this.rootView = rootView;
    this.birthdayImage = birthdayImage;
    this.buttonClose = buttonClose;
    this.buttonInvite = buttonInvite;
    this.buttons = buttons;
    this.description = description;
    this.included = included;
    this.merchantLogo = merchantLogo;
    this.pointsAmount = pointsAmount;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not turned into layout params
   * until something adds it to a container.
   */
  public static AwardForInviteSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AwardForInviteSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attaching is
    // always false in this call and is done by hand below, so bind receives the layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_award_for_invite, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AwardForInviteSheetBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the same order as the constructor's parameters. Each cast throws a
    // ClassCastException if a view with that id exists but is of another type.
    missingId: {
      id = R.id.birthday_image;
      CardView birthdayImage = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (birthdayImage == null) {
        break missingId;
      }

      id = R.id.button_close;
      MaterialButton buttonClose = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_invite;
      MaterialButton buttonInvite = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonInvite == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.included;
      LinearLayout included = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }

      id = R.id.merchant_logo;
      ImageView merchantLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (merchantLogo == null) {
        break missingId;
      }

      id = R.id.points_amount;
      TextView pointsAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsAmount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AwardForInviteSheetBinding((ConstraintLayout) rootView, birthdayImage,
          buttonClose, buttonInvite, buttons, description, included, merchantLogo, pointsAmount,
          title);
    }
    // Example: if only the title view is absent, the first eight lookups pass and id still holds
    // R.id.title at the break. getResourceName turns that id into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
