/*
 * Wraps the order_status_list_item layout, a FrameLayout holding a single OrderStatusView, in a
 * typed binding. inflate creates the view unattached, optionally adds it to parent, and hands it
 * to bind. bind throws if the order_card child is missing and otherwise builds the binding through
 * the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.it.swip.R;
import com.it.swip.ui.custom.view.cards.OrderStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderStatusListItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final OrderStatusView orderCard;

  private OrderStatusListItemBinding(FrameLayout rootView,
      OrderStatusView orderCard) {
    this.rootView = rootView;
    this.orderCard = orderCard;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static OrderStatusListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_status_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With just one lookup, the thrown message can only ever name order_card; the root must be a
   * FrameLayout or the final cast fails.
   */
  public static OrderStatusListItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.order_card;
      OrderStatusView orderCard = (OrderStatusView) ViewBindings.findChildViewById(rootView, id);
      if (orderCard == null) {
        break missingId;
      }

      return new OrderStatusListItemBinding((FrameLayout) rootView, orderCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
