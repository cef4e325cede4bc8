/*
 * Binds the item_bank_cards layout, whose root must be a ConstraintLayout, into public final
 * fields. inflate creates the view tree and hands it to bind, which finds eight children by ID in
 * a fixed order and builds the instance through the private constructor. A missing child ends bind
 * with a NullPointerException naming the first absent ID, and a root of another type fails at the
 * cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BankCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchor;

  @NonNull
  public final RadioButton checkbox;

  @NonNull
  public final RelativeLayout container;

  /**
   * Holds the same object as rootView; bind takes it from the root by a cast rather than by a
   * lookup, so it needs no ID check.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final AppCompatTextView panText;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final AppCompatTextView typeText;

  private BankCardItemBinding(@NonNull ConstraintLayout rootView, @NonNull View anchor,
      @NonNull RadioButton checkbox, @NonNull RelativeLayout container,
      @NonNull ConstraintLayout constraintRoot, @NonNull ShapeableImageView image,
      @NonNull ImageView lockIcon, @NonNull AppCompatTextView panText,
      @NonNull ImageView removeButton, @NonNull AppCompatTextView typeText) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.checkbox = checkbox;
    this.container = container;
    this.constraintRoot = constraintRoot;
    this.image = image;
    this.lockIcon = lockIcon;
    this.panText = panText;
    this.removeButton = removeButton;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent to the inflater with attachToRoot false, so the root gets layout params that fit
   * parent's type without being added to it. Attachment happens only through addView when
   * attachToParent is true, and that path requires a non-null parent.
   */
  @NonNull
  public static BankCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bank_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before looking it up, so a null result breaks out with id
    // naming that child. For example, if lock_icon is absent, anchor through image are found, the
    // break fires at the fifth lookup and the message names lock_icon.
    missingId: {
      id = R.id.anchor;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.checkbox;
      RadioButton checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so id is left unchanged here, and a wrong root type throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.pan;
      AppCompatTextView panText = ViewBindings.findChildViewById(rootView, id);
      if (panText == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.type;
      AppCompatTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      return new BankCardItemBinding((ConstraintLayout) rootView, anchor, checkbox, container,
          constraintRoot, image, lockIcon, panText, removeButton, typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
