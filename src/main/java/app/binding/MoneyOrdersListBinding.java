/*
 * Wraps the money_orders_list layout, whose root view is itself the RecyclerView. bind therefore
 * does no id lookup, and getRoot and list return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;

public final class MoneyOrdersListBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView list;

  private MoneyOrdersListBinding(RecyclerView rootView, RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static MoneyOrdersListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.money_orders_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoneyOrdersListBinding bind(View rootView) {
    // This is the only null check in bind. A non-null root that is not a RecyclerView fails at the
    // cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView list = (RecyclerView) rootView;

    return new MoneyOrdersListBinding((RecyclerView) rootView, list);
  }
}
