/*
 * Gives typed access to the five views of the item_bank_cards_sbp row layout: a radio button,
 * header and type texts, an icon container and a lock icon. inflate creates the row and hands its
 * root to bind, which checks each id in order and throws on the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class ItemBankCardsSbpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton checkbox;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final AppCompatTextView type;

  /**
   * Private so that only bind, after finding all five views, creates an instance.
   */
  private ItemBankCardsSbpBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton checkbox, @NonNull AppCompatTextView header,
      @NonNull FrameLayout iconContainer, @NonNull ImageView lockIcon,
      @NonNull AppCompatTextView type) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.header = header;
    this.iconContainer = iconContainer;
    this.lockIcon = lockIcon;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here. Inflation keeps attachment off so the row root comes
   * back, and attachToParent true needs a non-null parent for the later addView.
   */
  @NonNull
  public static ItemBankCardsSbpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bank_cards_sbp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankCardsSbpBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // If checkbox and header exist but icon_container does not, id is left at icon_container and
    // lock_icon and type are not searched.
    missingId: {
      id = R.id.checkbox;
      RadioButton checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.type;
      AppCompatTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root or throws ClassCastException.
      return new ItemBankCardsSbpBinding((ConstraintLayout) rootView, checkbox, header,
          iconContainer, lockIcon, type);
    }
    // The message carries the package:type/entry name from getResourceName rather than the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
