/*
 * Wraps the loyalty_condition_combo layout, whose ConstraintLayout root holds a details button, an
 * items container, a new-label Group and two text views. inflate creates the view tree and hands
 * it to bind, which looks up the five children in a fixed order and builds the binding only when
 * every one is found. The first absent child stops the lookup and is reported by resource name in
 * a NullPointerException, so callers can read the public fields without null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

/**
 * Holds the views of R.layout.loyalty_condition_combo: a combo condition with its product
 * categories listed in items.
 */
public final class LoyaltyConditionComboBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView detailsButton;

  @NonNull
  public final LinearLayout items;

  @NonNull
  public final Group newLabelGroup;

  @NonNull
  public final TextView product;

  @NonNull
  public final TextView title;

  private LoyaltyConditionComboBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView detailsButton, @NonNull LinearLayout items, @NonNull Group newLabelGroup,
      @NonNull TextView product, @NonNull TextView title) {
    this.rootView = rootView;
    this.detailsButton = detailsButton;
    this.items = items;
    this.newLabelGroup = newLabelGroup;
    this.product = product;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyConditionComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving the add to the step below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.loyalty_condition_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyConditionComboBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the error message can name it after a break.
    int id;
    missingId: {
      id = R.id.details_button;
      ImageView detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      // Each step reassigns id before searching; if details_button is found but items is not, id
      // equals R.id.items at the break, the message names items, and no later lookups run.
      id = R.id.items;
      LinearLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.new_label_group;
      // A ConstraintLayout Group is itself a child view with an ID, so it is found the same way as
      // the visible views.
      Group newLabelGroup = ViewBindings.findChildViewById(rootView, id);
      if (newLabelGroup == null) {
        break missingId;
      }

      id = R.id.product;
      TextView product = ViewBindings.findChildViewById(rootView, id);
      if (product == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to ConstraintLayout ties this binding to that root type in the layout.
      return new LoyaltyConditionComboBinding((ConstraintLayout) rootView, detailsButton, items,
          newLabelGroup, product, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
