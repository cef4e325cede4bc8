/*
 * Wraps order_time_item: a FrameLayout root whose single radio button is looked up by bind and
 * stored, with inflate creating the tree and delegating to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One pickup time slot of the time picker: a FrameLayout holding its radio button.
 */
public final class OrderTimeItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RadioButton timeRadioButton;

  private OrderTimeItemBinding(FrameLayout rootView, RadioButton timeRadioButton) {
    this.rootView = rootView;
    this.timeRadioButton = timeRadioButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static OrderTimeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout params only; attachToParent true requires it to be non-null for
    // addView.
    View root = inflater.inflate(R.layout.order_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderTimeItemBinding bind(View rootView) {
    // With a single child there is no labeled block: the null check throws directly with this ID's
    // resource name.
    int id = R.id.time_radio_button;
    RadioButton timeRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
    if (timeRadioButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Cast fails with ClassCastException unless the root is a FrameLayout.
    return new OrderTimeItemBinding((FrameLayout) rootView, timeRadioButton);
  }
}
