/*
 * Wraps the discounts screen, whose root is a SwipeRefreshLayout, and holds typed references to
 * its views and three nested bindings. Callers either inflate the layout through inflate, which
 * hands the new tree to bind, or pass a view tree they already have to bind directly. bind
 * resolves every view once, in a fixed order. It either returns a fully populated instance or
 * throws naming the first id it could not find, so no field is left null. The instance keeps no
 * other state: its fields are final and point into the same tree that getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

public final class ActivityDiscountsBinding implements ViewBinding {
  /**
   * Same object as swipeRefresh; it is kept private and exposed through getRoot.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView categoriesBtn;

  @NonNull
  public final TextView categoryNameTv;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView mainRecycle;

  @NonNull
  public final CardView mapCard;

  @NonNull
  public final TextView nearButton;

  @NonNull
  public final RelativeLayout nearContainer;

  @NonNull
  public final ShadowLayout nearMapContainer;

  @NonNull
  public final RecyclerView nearRecycler;

  /**
   * Nested binding over the included view with id not_stores_error; its children are reached
   * through this object.
   */
  @NonNull
  public final FindAddressBinding notStoresError;

  @NonNull
  public final RelativeLayout recentlyVisited;

  /**
   * The root view itself, taken by cast rather than looked up, so it always equals getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final StoreSearchBinding searchView;

  @NonNull
  public final TextView showAllPurchased;

  @NonNull
  public final PlaceholderLayoutBinding skeleton;

  @NonNull
  public final RecyclerView smartBannerRecyclerView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityDiscountsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView categoriesBtn, @NonNull TextView categoryNameTv,
      @NonNull TextView header, @NonNull RelativeLayout main,
      @NonNull RecyclerView mainRecycle, @NonNull CardView mapCard, @NonNull TextView nearButton,
      @NonNull RelativeLayout nearContainer, @NonNull ShadowLayout nearMapContainer,
      @NonNull RecyclerView nearRecycler, @NonNull FindAddressBinding notStoresError,
      @NonNull RelativeLayout recentlyVisited, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull NestedScrollView scrollView, @NonNull ImageView searchBtn,
      @NonNull StoreSearchBinding searchView, @NonNull TextView showAllPurchased,
      @NonNull PlaceholderLayoutBinding skeleton, @NonNull RecyclerView smartBannerRecyclerView) {
    this.rootView = rootView;
    this.categoriesBtn = categoriesBtn;
    this.categoryNameTv = categoryNameTv;
    this.header = header;
    this.main = main;
    this.mainRecycle = mainRecycle;
    this.mapCard = mapCard;
    this.nearButton = nearButton;
    this.nearContainer = nearContainer;
    this.nearMapContainer = nearMapContainer;
    this.nearRecycler = nearRecycler;
    this.notStoresError = notStoresError;
    this.recentlyVisited = recentlyVisited;
    this.swipeRefresh = swipeRefresh;
    this.scrollView = scrollView;
    this.searchBtn = searchBtn;
    this.searchView = searchView;
    this.showAllPurchased = showAllPurchased;
    this.skeleton = skeleton;
    this.smartBannerRecyclerView = smartBannerRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent, so the root gets no parent-derived layout
   * params and is not attached anywhere.
   */
  @NonNull
  public static ActivityDiscountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent still supplies layout params, then attaches
    // by hand below; passing true for attachToParent requires a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_discounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required id.
    return bind(root);
  }

  /**
   * Each id is written to id just before its search, so the labeled break keeps the id of the view
   * that was not found. Example: if categories_btn and category_name_tv1 are found but header is
   * not, control skips the return with id = R.id.header, and the exception names header. Later ids
   * are never searched.
   */
  @NonNull
  public static ActivityDiscountsBinding bind(@NonNull View rootView) {
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.categories_btn;
      ImageView categoriesBtn = ViewBindings.findChildViewById(rootView, id);
      if (categoriesBtn == null) {
        break missingId;
      }

      // The categoryNameTv field is filled from the view whose id is category_name_tv1.
      id = R.id.category_name_tv1;
      TextView categoryNameTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameTv == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.main_recycle;
      RecyclerView mainRecycle = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycle == null) {
        break missingId;
      }

      id = R.id.map_card;
      CardView mapCard = ViewBindings.findChildViewById(rootView, id);
      if (mapCard == null) {
        break missingId;
      }

      id = R.id.near_button;
      TextView nearButton = ViewBindings.findChildViewById(rootView, id);
      if (nearButton == null) {
        break missingId;
      }

      id = R.id.near_container;
      RelativeLayout nearContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearContainer == null) {
        break missingId;
      }

      id = R.id.near_map_container;
      ShadowLayout nearMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearMapContainer == null) {
        break missingId;
      }

      id = R.id.near_recycler;
      RecyclerView nearRecycler = ViewBindings.findChildViewById(rootView, id);
      if (nearRecycler == null) {
        break missingId;
      }

      id = R.id.not_stores_error;
      View notStoresError = ViewBindings.findChildViewById(rootView, id);
      if (notStoresError == null) {
        break missingId;
      }
      // Views inside the included layout are resolved by FindAddressBinding.bind, not by the
      // lookups in this method.
      FindAddressBinding binding_notStoresError = FindAddressBinding.bind(notStoresError);

      id = R.id.recently_visited;
      RelativeLayout recentlyVisited = ViewBindings.findChildViewById(rootView, id);
      if (recentlyVisited == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast instead of looked up;
      // the cast throws ClassCastException if the given view is not a SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_view;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      StoreSearchBinding binding_searchView = StoreSearchBinding.bind(searchView);

      id = R.id.show_all_purchased;
      TextView showAllPurchased = ViewBindings.findChildViewById(rootView, id);
      if (showAllPurchased == null) {
        break missingId;
      }

      id = R.id.skeleton;
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      PlaceholderLayoutBinding binding_skeleton = PlaceholderLayoutBinding.bind(skeleton);

      id = R.id.smart_banner_recycler_view;
      RecyclerView smartBannerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (smartBannerRecyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded.
      return new ActivityDiscountsBinding((SwipeRefreshLayout) rootView, categoriesBtn,
          categoryNameTv, header, main, mainRecycle, mapCard, nearButton, nearContainer,
          nearMapContainer, nearRecycler, binding_notStoresError, recentlyVisited,
          swipeRefresh, scrollView, searchBtn, binding_searchView, showAllPurchased,
          binding_skeleton, smartBannerRecyclerView);
    }
    // getResourceName gives the full "package:type/entry" form, for example "<package>:id/header",
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
