/*
 * Binds the activity_merchant layout, whose root is a RelativeLayout, for the merchant screen.
 * inflate creates the tree unattached and hands its root to bind. bind resolves fifteen ids in
 * order, wraps the included details view in a MerchantDetailsBinding, and stores everything in
 * final fields. The first id with no view stops the search and is reported by resource name in a
 * NullPointerException. The order-types area is held twice, as a ViewStub and as a FrameLayout
 * wrapper.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.it.swip.R;
import com.it.swip.ui.activity.merchant_activity.custom_views.WelvoLinView;
import com.it.swip.ui.activity.merchant_activity.custom_views.ExternalBonusCardView;
import com.it.swip.ui.custom.view.cards.CustomerSegmentView;
import com.saltedfishcaptain.library.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MerchantActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CustomerSegmentView customerSegment;

  @NonNull
  public final ShadowLayout customerSegmentContainer;

  /**
   * Nested binding for the included details layout rather than a view. Its children are reached
   * through this object, not through this class.
   */
  @NonNull
  public final MerchantDetailsBinding detailsView;

  /**
   * Filled from R.id.emit_card_view, not an id matching the field name, so renaming either the
   * field or the id means checking the other.
   */
  @NonNull
  public final WelvoLinView welvoLinView;

  @NonNull
  public final ExternalBonusCardView externalBonusCardView;

  @NonNull
  public final RecyclerView loyaltyList;

  @NonNull
  public final SwipeRefreshLayout maSwipeLayout;

  @NonNull
  public final TextView merchCategory;

  @NonNull
  public final ImageView merchImage;

  @NonNull
  public final TextView merchTitle;

  @NonNull
  public final NestedScrollView nestedBack;

  /**
   * Holds the ViewStub object itself. After the stub is inflated it is replaced in the hierarchy,
   * so this field no longer points at anything on screen. The inflated view then has to come from
   * the stub's inflate() return value or a lookup in orderTypesWrapper.
   */
  @NonNull
  public final ViewStub orderTypes;

  @NonNull
  public final FrameLayout orderTypesWrapper;

  @NonNull
  public final Toolbar toolbar;

  private MerchantActivityBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CustomerSegmentView customerSegment,
      @NonNull ShadowLayout customerSegmentContainer, @NonNull MerchantDetailsBinding detailsView,
      @NonNull WelvoLinView welvoLinView, @NonNull ExternalBonusCardView externalBonusCardView,
      @NonNull RecyclerView loyaltyList, @NonNull SwipeRefreshLayout maSwipeLayout,
      @NonNull TextView merchCategory, @NonNull ImageView merchImage,
      @NonNull TextView merchTitle, @NonNull NestedScrollView nestedBack,
      @NonNull ViewStub orderTypes, @NonNull FrameLayout orderTypesWrapper,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.customerSegment = customerSegment;
    this.customerSegmentContainer = customerSegmentContainer;
    this.detailsView = detailsView;
    this.welvoLinView = welvoLinView;
    this.externalBonusCardView = externalBonusCardView;
    this.loyaltyList = loyaltyList;
    this.maSwipeLayout = maSwipeLayout;
    this.merchCategory = merchCategory;
    this.merchImage = merchImage;
    this.merchTitle = merchTitle;
    this.nestedBack = nestedBack;
    this.orderTypes = orderTypes;
    this.orderTypesWrapper = orderTypesWrapper;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so addView is never reached. The caller,
    // typically an activity, passes getRoot() to setContentView itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the RelativeLayout root that bind casts.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_merchant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that was not
    // found. Lookups stop at the first failure, so later ids are not checked in that call.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.customer_segment;
      CustomerSegmentView customerSegment = (CustomerSegmentView) ViewBindings.findChildViewById(rootView, id);
      if (customerSegment == null) {
        break missingId;
      }

      id = R.id.customer_segment_container;
      ShadowLayout customerSegmentContainer = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
      if (customerSegmentContainer == null) {
        break missingId;
      }

      id = R.id.details_view;
      // Fetched as a plain View, then converted by MerchantDetailsBinding.bind right after the
      // null check. An exception from that nested bind propagates before emit_card_view is looked
      // up.
      View detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }
      MerchantDetailsBinding binding_detailsView = MerchantDetailsBinding.bind(detailsView);

      id = R.id.emit_card_view;
      WelvoLinView welvoLinView = (WelvoLinView) ViewBindings.findChildViewById(rootView, id);
      if (welvoLinView == null) {
        break missingId;
      }

      id = R.id.external_bonus_card_view;
      ExternalBonusCardView externalBonusCardView =
          (ExternalBonusCardView) ViewBindings.findChildViewById(rootView, id);
      if (externalBonusCardView == null) {
        break missingId;
      }

      id = R.id.loyalty_list;
      RecyclerView loyaltyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyList == null) {
        break missingId;
      }

      id = R.id.ma_swipe_layout;
      SwipeRefreshLayout maSwipeLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (maSwipeLayout == null) {
        break missingId;
      }

      id = R.id.merch_category;
      TextView merchCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (merchCategory == null) {
        break missingId;
      }

      id = R.id.merch_image;
      ImageView merchImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (merchImage == null) {
        break missingId;
      }

      id = R.id.merch_title;
      TextView merchTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (merchTitle == null) {
        break missingId;
      }

      id = R.id.nested_back;
      NestedScrollView nestedBack = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedBack == null) {
        break missingId;
      }

      id = R.id.order_types;
      // The stub is found by its own id, so this lookup only succeeds while the stub is still in
      // the tree, that is, before it has been inflated.
      ViewStub orderTypes = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (orderTypes == null) {
        break missingId;
      }

      id = R.id.order_types_wrapper;
      FrameLayout orderTypesWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderTypesWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The nested details binding goes in the detailsView
      // position, matching the constructor's parameter order.
      return new MerchantActivityBinding((RelativeLayout) rootView, appBar, customerSegment,
          customerSegmentContainer, binding_detailsView, welvoLinView, externalBonusCardView,
          loyaltyList, maSwipeLayout, merchCategory, merchImage, merchTitle, nestedBack,
          orderTypes, orderTypesWrapper, toolbar);
    }
    // Only reached through a break, with id still set to the first id whose view was absent. The
    // message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
