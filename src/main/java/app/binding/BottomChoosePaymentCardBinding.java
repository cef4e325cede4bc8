/*
 * Binds the bottom_choose_payment_card layout to typed view fields. inflate creates the root,
 * optionally adds it to a parent, and passes it to bind. bind finds each required child by id and
 * either builds the binding or throws. The constructor is private and only bind calls it, after
 * its null checks, so every field is set once and is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomChoosePaymentCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addCardItem;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Taken from the child whose id is top.
   */
  @NonNull
  public final ImageView topImage;

  private BottomChoosePaymentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addCardItem, @NonNull RecyclerView recyclerView,
      @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.addCardItem = addCardItem;
    this.recyclerView = recyclerView;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomChoosePaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomChoosePaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root while still using parent for layout
    // params; true would return parent itself, which bind would then cast as if it were the root.
    View root = inflater.inflate(R.layout.bottom_choose_payment_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomChoosePaymentCardBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first missing child,
    // checked in field order.
    missingId: {
      id = R.id.add_card_item;
      TextView addCardItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addCardItem == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      return new BottomChoosePaymentCardBinding((ConstraintLayout) rootView, addCardItem,
          recyclerView, topImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
