/*
 * Binds the main money screen, whose root is a DrawerLayout. Plain widgets and custom views are
 * stored directly. Six included sub-layouts are each found by their include id and then wrapped by
 * their own binding's bind, so their children are reached through nested objects. bind walks the
 * ids in a fixed order, so the first missing view determines the error, and a nested bind can
 * throw its own error before later ids are checked. The root is exposed twice, through getRoot and
 * through drawerLayout, and both point at the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.it.swip.R;
import com.it.swip.ui.activity.main_activity.custom_view.MyCardsView;
import com.it.swip.ui.activity.main_activity.custom_view.NewPromotionView;
import com.it.swip.ui.activity.main_activity.custom_view.NotificationsListView;
import com.it.swip.ui.activity.main_activity.custom_view.OffersView;
import com.it.swip.ui.activity.main_activity.custom_view.OrderTypesView;
import com.it.swip.ui.activity.main_activity.custom_view.OrdersListView;
import com.it.swip.ui.activity.main_activity.custom_view.PersonalPromotionsView;
import com.it.swip.ui.activity.main_activity.custom_view.StatisticView;
import com.it.swip.ui.activity.main_activity.custom_view.StoriesView;
import com.it.swip.ui.activity.main_activity.custom_view.WelcomeBannersView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoneyActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout root;

  /**
   * Nested binding for the included bottom layout; its child views are reached through this
   * object, not directly on this class.
   */
  @NonNull
  public final ThreeItemBinding bottom;

  @NonNull
  public final NestedScrollView cashContainer;

  /**
   * Same DrawerLayout instance as root, because bind assigns the cast root view to both. Opening
   * or closing the drawer through either reference acts on one view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EmitDiscountCardBinding emitDiscountCard;

  @NonNull
  public final PersonalPromotionsView favoriteBannersContainer;

  /**
   * Nested binding for the view with id header_layout; any missing child inside it is reported by
   * that binding's own bind.
   */
  @NonNull
  public final DebugHeaderBinding header;

  @NonNull
  public final MyCardsView loyaltyCardsView;

  /**
   * Nested binding built from the view with id nav_menu, distinct from naviView, which is the
   * NavigationView found under navi_view.
   */
  @NonNull
  public final NavigationDrawerBinding navigationDrawer;

  @NonNull
  public final NavigationView naviView;

  @NonNull
  public final NotificationsListView notificationsListContainer;

  @NonNull
  public final OrderTypesView orderTypesContainer;

  @NonNull
  public final OrdersListView ordersList;

  @NonNull
  public final ProfileBadgeBinding profileBtn;

  @NonNull
  public final OffersView promoBannersView;

  @NonNull
  public final NewPromotionView smartBannersContainer;

  @NonNull
  public final StatisticView statisticLayout;

  @NonNull
  public final StoriesView storiesContainer;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final MainTextBinding tooltipNewUserWrapper;

  @NonNull
  public final WelcomeBannersView welcomeBanners;

  /**
   * Several parameter names differ from the fields they fill: drawer feeds drawerLayout,
   * loyaltyCardsContainer feeds loyaltyCardsView, navMenu feeds navigationDrawer and
   * promoBannersContainer feeds promoBannersView. The assignments below are the only record of
   * that mapping.
   */
  private MoneyActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull ThreeItemBinding bottom, @NonNull NestedScrollView cashContainer,
      @NonNull DrawerLayout drawer, @NonNull EmitDiscountCardBinding emitDiscountCard,
      @NonNull PersonalPromotionsView favoriteBannersContainer, @NonNull DebugHeaderBinding header,
      @NonNull MyCardsView loyaltyCardsContainer, @NonNull NavigationDrawerBinding navMenu,
      @NonNull NavigationView naviView, @NonNull NotificationsListView notificationsListContainer,
      @NonNull OrderTypesView orderTypesContainer, @NonNull OrdersListView ordersList,
      @NonNull ProfileBadgeBinding profileBtn, @NonNull OffersView promoBannersContainer,
      @NonNull NewPromotionView smartBannersContainer, @NonNull StatisticView statisticLayout,
      @NonNull StoriesView storiesContainer, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull MainTextBinding tooltipNewUserWrapper, @NonNull WelcomeBannersView welcomeBanners) {
    this.root = rootView;
    this.bottom = bottom;
    this.cashContainer = cashContainer;
    this.drawerLayout = drawer;
    this.emitDiscountCard = emitDiscountCard;
    this.favoriteBannersContainer = favoriteBannersContainer;
    this.header = header;
    this.loyaltyCardsView = loyaltyCardsContainer;
    this.navigationDrawer = navMenu;
    this.naviView = naviView;
    this.notificationsListContainer = notificationsListContainer;
    this.orderTypesContainer = orderTypesContainer;
    this.ordersList = ordersList;
    this.profileBtn = profileBtn;
    this.promoBannersView = promoBannersContainer;
    this.smartBannersContainer = smartBannersContainer;
    this.statisticLayout = statisticLayout;
    this.storiesContainer = storiesContainer;
    this.swipeLayout = swipeLayout;
    this.tooltipNewUserWrapper = tooltipNewUserWrapper;
    this.welcomeBanners = welcomeBanners;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static MoneyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against any container.
    // This suits setContentView-style use, where the window supplies its own layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; attachment, when requested, is done by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyActivityBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break from any step leaves the failing id here for
    // the error message.
    int id;
    missingId: {
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }
      // The include is found as a plain View and then bound on its own. If that inner bind finds a
      // missing view, it throws from there and none of the ids below are checked.
      ThreeItemBinding bindingBottom = ThreeItemBinding.bind(bottom);

      id = R.id.cash_container;
      NestedScrollView cashContainer = ViewBindings.findChildViewById(rootView, id);
      if (cashContainer == null) {
        break missingId;
      }

      // The drawer is not looked up by id: it is the root itself. This cast runs after the bottom
      // lookup and throws ClassCastException if the root is not a DrawerLayout.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.emit_discount_card_view;
      View emitDiscountCard = ViewBindings.findChildViewById(rootView, id);
      if (emitDiscountCard == null) {
        break missingId;
      }
      EmitDiscountCardBinding bindingEmitDiscountCard = EmitDiscountCardBinding.bind(emitDiscountCard);

      id = R.id.favorite_banners_container_view;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // fails with ClassCastException at this assignment rather than returning null.
      PersonalPromotionsView favoriteBannersContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBannersContainer == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      DebugHeaderBinding bindingHeader = DebugHeaderBinding.bind(header);

      id = R.id.loyalty_cards_container_view;
      MyCardsView loyaltyCardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyCardsContainer == null) {
        break missingId;
      }

      id = R.id.nav_menu;
      View navMenu = ViewBindings.findChildViewById(rootView, id);
      if (navMenu == null) {
        break missingId;
      }
      // The nav_menu include becomes the navigationDrawer field through this nested binding.
      NavigationDrawerBinding bindingNavMenu = NavigationDrawerBinding.bind(navMenu);

      id = R.id.navi_view;
      NavigationView naviView = ViewBindings.findChildViewById(rootView, id);
      if (naviView == null) {
        break missingId;
      }

      id = R.id.notifications_list_container_view;
      NotificationsListView notificationsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationsListContainer == null) {
        break missingId;
      }

      id = R.id.order_types_container_view;
      OrderTypesView orderTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderTypesContainer == null) {
        break missingId;
      }

      id = R.id.orders_list_view;
      OrdersListView ordersList = ViewBindings.findChildViewById(rootView, id);
      if (ordersList == null) {
        break missingId;
      }

      id = R.id.profile_btn;
      View profileBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileBtn == null) {
        break missingId;
      }
      // The profile button is an include, so callers reach its parts through the
      // ProfileBadgeBinding, not through a single view.
      ProfileBadgeBinding bindingProfileBtn = ProfileBadgeBinding.bind(profileBtn);

      id = R.id.promo_banners_container_view;
      OffersView promoBannersContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoBannersContainer == null) {
        break missingId;
      }

      id = R.id.smart_banners_container_view;
      NewPromotionView smartBannersContainer = ViewBindings.findChildViewById(rootView, id);
      if (smartBannersContainer == null) {
        break missingId;
      }

      id = R.id.statistic_layout_view;
      StatisticView statisticLayout = ViewBindings.findChildViewById(rootView, id);
      if (statisticLayout == null) {
        break missingId;
      }

      id = R.id.stories_container_view;
      StoriesView storiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (storiesContainer == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tooltip_new_user_wrapper;
      View tooltipNewUserWrapper = ViewBindings.findChildViewById(rootView, id);
      if (tooltipNewUserWrapper == null) {
        break missingId;
      }
      // The tooltip wrapper is bound through MainTextBinding. A missing child inside it surfaces
      // as that binding's own exception, not as this method's message.
      MainTextBinding bindingTooltipNewUserWrapper = MainTextBinding.bind(tooltipNewUserWrapper);

      id = R.id.welcome_banners_view;
      WelcomeBannersView welcomeBanners = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBanners == null) {
        break missingId;
      }

      // The root is cast a second time here. The earlier cast for drawer already succeeded on the
      // same object, so this one cannot fail.
      return new MoneyActivityBinding((DrawerLayout) rootView, bindingBottom, cashContainer,
          drawer, bindingEmitDiscountCard, favoriteBannersContainer, bindingHeader,
          loyaltyCardsContainer, bindingNavMenu, naviView, notificationsListContainer,
          orderTypesContainer, ordersList, bindingProfileBtn, promoBannersContainer,
          smartBannersContainer, statisticLayout, storiesContainer, swipeLayout,
          bindingTooltipNewUserWrapper, welcomeBanners);
    }
    // Only the first missing id is reported. If several views are absent, fixing one can reveal
    // the next on a later run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
