/*
 * Holds direct references to the views the merchant menu screen uses from fragment_merchant_menu,
 * whose root is a ConstraintLayout. inflate creates the tree without attaching it during
 * inflation, adds it to parent by hand if asked, and passes the root to bind. bind checks
 * twenty-four ids in a fixed order and wraps the included shimmer view in its own ShimmerBinding.
 * It calls the private constructor only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first absent id. All fields are final, so a binding instance
 * keeps pointing at the tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.it.swip.R;
import com.it.swip.ui.custom.view.DeliverySumRow;
import com.it.swip.ui.custom.view.ThresholdDeliverySumRow;
import com.it.swip.ui.custom.view.buttons.OrderButtonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMerchantMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressIcon;

  @NonNull
  public final ShimmerFrameLayout addressTitleShimmer;

  /**
   * Bound from R.id.appbar, spelled differently from the field, so search for appbar when tracing
   * this view in the layout.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final OrderButtonView cartButton;

  @NonNull
  public final LinearLayout cartButtonWrapper;

  @NonNull
  public final LinearLayout categoriesMenu;

  @NonNull
  public final TabLayout categoryButtons;

  /**
   * Not a view but the nested binding for the included shimmer layout. The include's root and its
   * children are reached through this object.
   */
  @NonNull
  public final ShimmerBinding categoryButtonsShimmerInclude;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final TextView currentAddressTitle;

  /**
   * Kept as a plain View, so bind does no cast and any widget type under R.id.delimiter is
   * accepted.
   */
  @NonNull
  public final View delimiter;

  @NonNull
  public final DeliverySumRow deliveryPriceRow;

  @NonNull
  public final FrameLayout deliveryWrapper;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final LinearLayout notFoundWrapper;

  @NonNull
  public final TextView orderTypeText;

  @NonNull
  public final RecyclerView productsRv;

  @NonNull
  public final LinearLayout tabsLayout;

  /**
   * Holds the ThresholdDeliverySumRow itself, so the view under R.id.threshold_wrapper must be of
   * that type or the cast in bind throws.
   */
  @NonNull
  public final ThresholdDeliverySumRow thresholdWrapper;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout workingTimeWrapper;

  private FragmentMerchantMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressIcon, @NonNull ShimmerFrameLayout addressTitleShimmer,
      @NonNull AppBarLayout appBar, @NonNull OrderButtonView cartButton,
      @NonNull LinearLayout cartButtonWrapper, @NonNull LinearLayout categoriesMenu,
      @NonNull TabLayout categoryButtons, @NonNull ShimmerBinding categoryButtonsShimmerInclude,
      @NonNull ImageView clockIcon, @NonNull TextView currentAddressTitle,
      @NonNull View delimiter, @NonNull DeliverySumRow deliveryPriceRow,
      @NonNull FrameLayout deliveryWrapper, @NonNull ImageView infoIcon,
      @NonNull TextView infoMessage, @NonNull TextView infoTitle,
      @NonNull LinearLayout notFoundWrapper, @NonNull TextView orderTypeText,
      @NonNull RecyclerView productsRv, @NonNull LinearLayout tabsLayout,
      @NonNull ThresholdDeliverySumRow thresholdWrapper, @NonNull TextView timeText,
      @NonNull Toolbar toolbar, @NonNull LinearLayout workingTimeWrapper) {
    this.rootView = rootView;
    this.addressIcon = addressIcon;
    this.addressTitleShimmer = addressTitleShimmer;
    this.appBar = appBar;
    this.cartButton = cartButton;
    this.cartButtonWrapper = cartButtonWrapper;
    this.categoriesMenu = categoriesMenu;
    this.categoryButtons = categoryButtons;
    this.categoryButtonsShimmerInclude = categoryButtonsShimmerInclude;
    this.clockIcon = clockIcon;
    this.currentAddressTitle = currentAddressTitle;
    this.delimiter = delimiter;
    this.deliveryPriceRow = deliveryPriceRow;
    this.deliveryWrapper = deliveryWrapper;
    this.infoIcon = infoIcon;
    this.infoMessage = infoMessage;
    this.infoTitle = infoTitle;
    this.notFoundWrapper = notFoundWrapper;
    this.orderTypeText = orderTypeText;
    this.productsRv = productsRv;
    this.tabsLayout = tabsLayout;
    this.thresholdWrapper = thresholdWrapper;
    this.timeText = timeText;
    this.toolbar = toolbar;
    this.workingTimeWrapper = workingTimeWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMerchantMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false never reaches addView. The caller attaches getRoot()
    // itself, for example by returning it as the fragment's view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMerchantMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the root to parent and makes it return the root
    // itself. parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_merchant_menu, parent, false);
    if (attachToParent) {
      // Only reached when the caller asked for attachment. A null parent with attachToParent true
      // throws here before any lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMerchantMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a null result breaks out with the failing id still
    // in place. Steps run in a fixed order, so with both products_rv and toolbar missing only
    // products_rv is reported, and fixing it makes the next call report toolbar.
    missingId: {
      id = R.id.address_icon;
      TextView addressIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.address_title_shimmer;
      ShimmerFrameLayout addressTitleShimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressTitleShimmer == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cart_button;
      OrderButtonView cartButton = (OrderButtonView) ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      id = R.id.cart_button_wrapper;
      LinearLayout cartButtonWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartButtonWrapper == null) {
        break missingId;
      }

      id = R.id.categories_menu;
      LinearLayout categoriesMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoriesMenu == null) {
        break missingId;
      }

      id = R.id.category_buttons;
      TabLayout categoryButtons = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryButtons == null) {
        break missingId;
      }

      id = R.id.category_buttons_shimmer_include;
      // The include is fetched as an untyped View, because ShimmerBinding.bind, not a cast, turns
      // it into the field's type. That call comes right after the null check, so anything it
      // throws surfaces before clock_icon is checked.
      View categoryButtonsShimmerInclude = ViewBindings.findChildViewById(rootView, id);
      if (categoryButtonsShimmerInclude == null) {
        break missingId;
      }
      ShimmerBinding binding_categoryButtonsShimmerInclude = ShimmerBinding.bind(categoryButtonsShimmerInclude);

      id = R.id.clock_icon;
      ImageView clockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.current_address_title;
      TextView currentAddressTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentAddressTitle == null) {
        break missingId;
      }

      id = R.id.delimiter;
      // No cast here, matching the plain View field type.
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.delivery_price_row;
      // The casts to DeliverySumRow and ThresholdDeliverySumRow need those exact custom classes in
      // the layout. Swapping in a plain view keeps the id lookup working but fails the cast with
      // ClassCastException.
      DeliverySumRow deliveryPriceRow = (DeliverySumRow) ViewBindings.findChildViewById(rootView, id);
      if (deliveryPriceRow == null) {
        break missingId;
      }

      id = R.id.delivery_wrapper;
      FrameLayout deliveryWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deliveryWrapper == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_message;
      TextView infoMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.not_found_wrapper;
      LinearLayout notFoundWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notFoundWrapper == null) {
        break missingId;
      }

      id = R.id.order_type_text;
      TextView orderTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderTypeText == null) {
        break missingId;
      }

      id = R.id.products_rv;
      RecyclerView productsRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (productsRv == null) {
        break missingId;
      }

      id = R.id.tabs_layout;
      LinearLayout tabsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.threshold_wrapper;
      ThresholdDeliverySumRow thresholdWrapper = (ThresholdDeliverySumRow) ViewBindings.findChildViewById(rootView, id);
      if (thresholdWrapper == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.working_time_wrapper;
      LinearLayout workingTimeWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (workingTimeWrapper == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. The nested shimmer binding goes in the
      // position of categoryButtonsShimmerInclude, in the same order as the constructor
      // parameters.
      return new FragmentMerchantMenuBinding((ConstraintLayout) rootView, addressIcon,
          addressTitleShimmer, appBar, cartButton, cartButtonWrapper, categoriesMenu, categoryButtons,
          binding_categoryButtonsShimmerInclude, clockIcon, currentAddressTitle, delimiter,
          deliveryPriceRow, deliveryWrapper, infoIcon, infoMessage, infoTitle, notFoundWrapper,
          orderTypeText, productsRv, tabsLayout, thresholdWrapper, timeText, toolbar,
          workingTimeWrapper);
    }
    // Only reached through a break, so id is the first id whose lookup returned null. For a
    // missing products_rv, the message ends with id/products_rv after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
