package com.it.swip.money

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.cart.model.NewCartBodyModel
import app.cart.model.ProductCardModel
import app.cart.model.ProductsModel
import app.network.ApiClient
import backend.BackendServer
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.main_activity.MoneyActivity
import kotlinx.coroutines.runBlocking
import order.Order2
import order.OrderType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import promo.model.ActivatePromoCodeRequest

/**
 * The home screen (J13-J30) built under Robolectric for a signed-in user against the backend
 * stand-in, driven through its own views.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private lateinit var server: BackendServer

    private fun signIn(phone: String) {
        server = StandInUser.register(phone)
    }

    private fun activate(code: String) =
        ApiClient.preOrderEndpoint.sendPromoCode(ActivatePromoCodeRequest(code, null)).execute()

    /** A pickup order placed at a coffee shop, as the menu's checkout places it. */
    private fun placeOrder() = runBlocking {
        val api = ApiClient.preOrderEndpoint
        val cart = api.createCartPost(NewCartBodyModel("m-coffee", "s-coffee-arbat", OrderType.PICKUP, null, null)).body()!!
        api.updateInCart(cart.id!!, ProductsModel(listOf(ProductCardModel(11, 1, listOf<Long>(), 112))))
        api.createOrder(Order2(null, null, null, "s-coffee-arbat", null, OrderType.PICKUP, true)).body()!!
    }

    private fun openHome(): MoneyActivity = Robolectric.buildActivity(MoneyActivity::class.java).setup().get()

    private fun MoneyActivity.pages(id: Int) = requireViewById<ViewPager>(id).adapter?.count ?: 0
    private fun MoneyActivity.items(id: Int) = requireViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    /** J13: statistics, loyalty cards, promo banners, active orders, order types, stories; pulling reloads. */
    @Test
    fun homeShowsTheStandInsDataAndPullToRefreshReloadsIt() {
        signIn("79002340001")
        activate("WELCOME10")
        placeOrder()
        val home = openHome()
        StandInUser.await("the dashboard") {
            home.pages(R.id.loyalty_cards_pager) == 1 && home.items(R.id.list) == 1 && home.pages(R.id.statistics_pager) == 1
        }
        assertEquals(2, home.pages(R.id.banner_images_viewpager_view))
        assertEquals(View.VISIBLE, home.requireViewById<View>(R.id.pickup).visibility)
        assertEquals(2, home.items(R.id.stories_rv))

        activate("BREAD5")
        val swipe = home.binding.swipeLayout
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        StandInUser.await("the reloaded cards") { home.pages(R.id.loyalty_cards_pager) == 2 }
    }
}
