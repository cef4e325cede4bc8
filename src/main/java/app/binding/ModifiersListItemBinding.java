/*
 * Binds the modifiers_list_item layout, a LinearLayout root with a RadioButton and a price
 * TextView under it, to a typed object. inflate produces the root against an optional parent and
 * forwards it to bind. bind resolves the two ids in order and throws a NullPointerException naming
 * the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ModifiersListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton modifierItem;

  @NonNull
  public final TextView modifierPrice;

  private ModifiersListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton modifierItem, @NonNull TextView modifierPrice) {
    this.rootView = rootView;
    this.modifierItem = modifierItem;
    this.modifierPrice = modifierPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifiersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modifiers_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifiersListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.modifier_item;
      // The cast assumes the view with id modifier_item is a RadioButton; any other type fails
      // with ClassCastException rather than the missing-view error.
      RadioButton modifierItem = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (modifierItem == null) {
        break missingId;
      }

      id = R.id.modifier_price;
      TextView modifierPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modifierPrice == null) {
        break missingId;
      }

      return new ModifiersListItemBinding((LinearLayout) rootView, modifierItem, modifierPrice);
    }
    // For a missing modifier_price, the message is the fixed prefix followed by the full resource
    // name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
