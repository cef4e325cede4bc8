/*
 * Builds the menu's use cases by hand on the app's pre-order endpoint and runs them against the
 * backend started by BackendStandIn. Results are checked through the use cases, directly on the
 * cart API, or on the server's held orders. Each menu test first calls syncMenuData, which loads
 * the menu and creates the cart whose id fetch.basketId then holds. Lines are built from product,
 * size and modifier ids. Answers that come as LiveData are read with a local await that pumps the
 * main looper. The last test only parses a conditions JSON with the app's Gson.
 */
package com.it.swip.menu

import app.cart.model.ConditionsModel
import app.cart.model.NewCardItem
import app.cart.model.ModifiersModel
import app.cart4.CartRemoteDataSource
import app.cart4.InMemoryCartStore
import app.cartmenu.CartUseCaseImpl
import app.cartmenu.ClearCartUseCaseImpl
import app.cartmenu.FetchMenuWithCartUseCase
import app.cartmenu.OrderUseCaseImpl
import app.preorder.PreOrderApiImpl
import merchantmenu.MerchantMenuExtraData
import order.GeoPoint
import order.Order2
import app.network.ApiClient
import app.network.NetworkModule
import backend.BackendStandIn
import com.it.swip.news.StandInUser
import kotlinx.coroutines.runBlocking
import merchantmenu.MerchantMenuData
import order.OrderType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import preorder.merchant.MerchantRepo

/**
 * The menu screen's use cases as the app's graph makes them (merchant repo and cart data source on
 * the app's pre-order client, the in-memory cart store) against the backend stand-in: the menu
 * with its categories and a new cart, lines with a modifier going in, the total the cart computes,
 * a quantity change and clearing the basket.
 */
@RunWith(RobolectricTestRunner::class)
class MenuCartRulesTest {
    private val server = BackendStandIn.start()

    @Before
    fun signUp() {
        // The random four-digit suffix makes each test register a different user, so carts and
        // orders from one test are unlikely to collide with another's.
        StandInUser.register("7900444" + (1000..9999).random())
    }

    /**
     * Sets only the product id, size id, quantity and modifier ids on the line. Every other
     * constructor argument is null, and each modifier id is wrapped with a null second field.
     */
    private fun line(productId: Long, sizeId: Long, quantity: Int, vararg modifiers: Long) =
        NewCardItem(null, null, productId, sizeId, null, quantity, null, null, modifiers.map { ModifiersModel(it, null) }, null)

    /**
     * Tries up to 200 times: it idles the main looper, returns the first non-null value, and
     * sleeps 20 ms between tries. That allows about 4 seconds before the test fails with "no
     * value".
     */
    private fun <T> androidx.lifecycle.LiveData<T>.await(): T {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            value?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value")
    }

    @Test
    fun menuOpensWithACartAndLinesWithAModifierMakeTheTotal() = runBlocking {
        val api = CartRemoteDataSource(ApiClient.preOrderEndpoint)
        val store = InMemoryCartStore()
        val fetch = FetchMenuWithCartUseCase(MerchantRepo(ApiClient.preOrderEndpoint), api)
        // The two callbacks are no-ops. The test reads the outcome from fetch.menu and
        // fetch.basketId instead.
        fetch.syncMenuData(MerchantMenuData("m-coffee", "s-coffee-arbat", OrderType.PICKUP), { _, _, _ -> }, {})

        val menu = fetch.menu.value!!
        assertTrue(menu.isSuccessful)
        assertEquals(listOf("Coffee", "Pastries"), menu.data!!.map { it.categoryName }.take(2))
        assertTrue(menu.data!!.first().products.any { it.product.name == "Cappuccino" })
        // A positive id means a cart was created. The unknown-store test below expects -1 when
        // none is.
        assertTrue(fetch.basketId > 0)

        val cart = CartUseCaseImpl(api, store)
        // a large cappuccino with oat milk (240 + 40) and a croissant (120)
        assertTrue(cart.changeItemQuantity(fetch.basketId, line(11, 112, 1, 911), 1).await().isSuccess)
        assertTrue(cart.changeItemQuantity(fetch.basketId, line(21, 211, 1), 1).await().isSuccess)
        val content = cart.getCartLive().await()
        assertEquals(2, content.items!!.size)
        // 240 + 40 for the cappuccino line plus 120 for the croissant gives 400.
        assertEquals(400.0, content.conditions!!.totalPrice!!, 0.001)
        assertFalse(cart.isCartEmpty())

        // two cappuccinos now: the total follows
        assertTrue(cart.changeItemQuantity(fetch.basketId, line(11, 112, 2, 911), 2).await().isSuccess)
        // Two cappuccinos at 280 each plus the croissant: 2 × 280 + 120 = 680. The value is read
        // without await because the await just above already delivered the new cart.
        assertEquals(680.0, cart.getCartLive().value!!.conditions!!.totalPrice!!, 0.001)

        assertTrue(ClearCartUseCaseImpl(api).loadBasket(fetch.basketId).await().isSuccessful)
        // A 404 from the cart API after loadBasket shows the basket itself is gone, not just
        // emptied.
        assertEquals(404, api.getCart(fetch.basketId).code())
    }

    @Test
    fun oneLessWithNothingCachedLocallyStillTakesOneOff() = runBlocking {
        val api = CartRemoteDataSource(ApiClient.preOrderEndpoint)
        val fetch = FetchMenuWithCartUseCase(MerchantRepo(ApiClient.preOrderEndpoint), api)
        fetch.syncMenuData(MerchantMenuData("m-coffee", "s-coffee-arbat", OrderType.PICKUP), { _, _, _ -> }, {})
        // This first use case puts two croissants into the cart. The one below starts with a fresh
        // InMemoryCartStore, so nothing about that line is cached locally.
        assertTrue(CartUseCaseImpl(api, InMemoryCartStore()).changeItemQuantity(fetch.basketId, line(21, 211, 2), 2).await().isSuccess)

        // a cart use case whose store has cached no line yet: one croissant less still reaches the cart
        val cart = CartUseCaseImpl(api, InMemoryCartStore())
        assertTrue(cart.changeItemQuantity(fetch.basketId, line(21, 211, 2), -1).await().isSuccess)
        // Two croissants minus one leaves a single line with quantity 1.
        assertEquals(1, cart.getCartLive().await().items!!.single().quantity)
    }

    @Test
    fun anUnknownStoreGivesAFailedMenuAndNoCart() = runBlocking {
        val fetch = FetchMenuWithCartUseCase(MerchantRepo(ApiClient.preOrderEndpoint), CartRemoteDataSource(ApiClient.preOrderEndpoint))
        // The backend does not know "s-none", so the menu fails and no cart is made.
        fetch.syncMenuData(MerchantMenuData("m-coffee", "s-none", OrderType.PICKUP), { _, _, _ -> }, {})
        assertFalse(fetch.menu.value!!.isSuccessful)
        assertEquals(-1L, fetch.basketId)
    }

    @Test
    fun anEmptyCartIsRefusedAndAPickupWithATimeSlotAndACommentIsPlaced() = runBlocking {
        val api = CartRemoteDataSource(ApiClient.preOrderEndpoint)
        val fetch = FetchMenuWithCartUseCase(MerchantRepo(ApiClient.preOrderEndpoint), api)
        val menuData = MerchantMenuData("m-coffee", "s-coffee-arbat", OrderType.PICKUP)
        fetch.syncMenuData(menuData, { _, _, _ -> }, {})
        val orderApi = PreOrderApiImpl(ApiClient.preOrderEndpoint)
        val orders = OrderUseCaseImpl(orderApi)
        // The order starts on the new, still empty cart with pickup type. The same object is later
        // given a time and comment and sent again.
        val order = Order2(fetch.basketId, null, GeoPoint(0.0, 0.0), null, null, OrderType.PICKUP, false)
        orders.submitOrder(order, MerchantMenuExtraData(), menuData)

        // The backend refuses the empty cart with a 400, and the failure comes back as an
        // unsuccessful result, not as an exception.
        val refused = orders.submitOrderResponse(order).data.await()
        assertFalse(refused.isSuccessful)
        assertEquals(400, refused.statusCode)

        assertTrue(CartUseCaseImpl(api, InMemoryCartStore()).changeItemQuantity(fetch.basketId, line(21, 211, 2), 2).await().isSuccess)
        // Takes the first slot marked available. Slots whose isAvailable is false or null are
        // skipped.
        val slot = orderApi.getTimeSlots("m-coffee", "s-coffee-arbat").body()!!.first { it.isAvailable == true }
        // The date and time are joined with a space here, while the held order's time begins with
        // the date, "T" and the time. The submit path therefore changes the format.
        order.pickupTime = "${slot.date} ${slot.time}"
        order.comment = "by the window"
        val placed = orders.submitOrderResponse(order).data.await()
        assertTrue(placed.isSuccessful)
        // The held order is picked out by its comment rather than being assumed to be the only one
        // on the server.
        val held = server.preOrders.orders.values.single { it.comment == "by the window" }
        assertEquals("s-coffee-arbat", held.storeId)
        assertTrue(held.pickupTime!!.startsWith("${slot.date}T${slot.time}"))
    }

    @Test
    fun aCartWhoseStoreStateIsNullKeepsItsTotals() {
        // Parsed with the app's own Gson, so a null storeState is read the same way it would be
        // read from a real answer.
        val conditions = NetworkModule.createGson().fromJson(
            """{"totalQuantity":2,"storeState":null,"totalPrice":180.0}""", ConditionsModel::class.java)
        assertEquals(2, conditions.totalQuantity)
        assertEquals(180.0, conditions.totalPrice!!, 0.001)
    }
}
