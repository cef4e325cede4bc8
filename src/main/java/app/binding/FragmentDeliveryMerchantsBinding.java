/*
 * Holds typed references to the views of the fragment_delivery_merchants layout under a
 * LinearLayout root: an app bar, a toolbar, a title, a search field, a RecyclerView of stores and
 * a wrapper for a not-found message. Only the three-argument inflate exists here, so callers
 * always state a parent and whether to attach. bind resolves the children by id in field order and
 * builds the instance only if all are found. The container field is not looked up at all; it is
 * the root itself, cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDeliveryMerchantsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the appbar id, so the field name and the id are spelled differently.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout notFoundErrorWrapper;

  @NonNull
  public final TextView orderTypeTitle;

  /**
   * Refers to the same object as rootView, so this field and getRoot return one and the same view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatEditText searchView;

  @NonNull
  public final RecyclerView storesRv;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDeliveryMerchantsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout notFoundErrorWrapper,
      @NonNull TextView orderTypeTitle, @NonNull LinearLayout container,
      @NonNull AppCompatEditText searchView, @NonNull RecyclerView storesRv,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.notFoundErrorWrapper = notFoundErrorWrapper;
    this.orderTypeTitle = orderTypeTitle;
    this.container = container;
    this.searchView = searchView;
    this.storesRv = storesRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryMerchantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params here. Attachment happens through
    // addView when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_delivery_merchants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryMerchantsBinding bind(@NonNull View rootView) {
    // Look up each required child; stop at the first one that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.not_found_error_wrapper;
      LinearLayout notFoundErrorWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notFoundErrorWrapper == null) {
        break missingId;
      }

      id = R.id.order_type_title;
      TextView orderTypeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderTypeTitle == null) {
        break missingId;
      }

      // No lookup and no null check: container is the root cast to LinearLayout, so it never takes
      // the missing-view path.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.search_view;
      AppCompatEditText searchView = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.stores_rv;
      RecyclerView storesRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (storesRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the first and fifth arguments are the same
      // view.
      return new FragmentDeliveryMerchantsBinding((LinearLayout) rootView, appBar,
          notFoundErrorWrapper, orderTypeTitle, container, searchView, storesRv, toolbar);
    }
    // id holds the id of the first child that was not found. container never sets id, so it can
    // never be the one named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
