package com.it.swip.menu

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.category.ProductCardBottomSheetDialogFragment
import app.currency.Currency
import app.menu.ModifierGroupAdapter
import menu.model.Modifier
import menu.model.ModifierGroup
import app.ui.sheets.CartSheetFragment
import app.ui.category.CategoryBottomSheet
import app.ui.sheet.AlertBottomSheetDialogFragment
import app.network.ApiClient
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.sheets.CommentSheetFragment
import app.ui.sheets.TimePickerSheetFragment
import com.google.gson.Gson
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import com.it.swip.ui.custom.view.RoundedCornerLayout
import com.it.swip.ui.custom.view.buttons.LoaderButtonView
import com.it.swip.model.response.OrderResponse
import com.it.swip.ui.activity.order_activity.OrderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.time.LocalDate

/**
 * The menu screen as the app opens it for a store, against the backend
 * stand-in: the menu shows its categories, a large cappuccino with oat milk goes into the cart
 * through the product card, the cart sheet shows the line and its total, a quantity lowered or
 * raised there changes the total, and checkout places the order and opens the order check; a line taken
 * to 0 in the sheet leaves it, and a cart emptied there leaves nothing to order. At the bakery the list's own counter fills the cart, a scheduled
 * pickup with a comment is placed, and leaving the menu asks before the cart is cleared; the category
 * sheet scrolls the menu to a category.
 */
@RunWith(RobolectricTestRunner::class)
class MenuScreenTest {
    private var screen: ActivityController<MerchantMenuActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
    }

    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView) out += v.text.toString()
        if (v is ViewGroup) (0 until v.childCount).forEach { texts(v.getChildAt(it), out) }
        return out
    }

    /** Runs the main looper with its clock moving, so answers are handled and sheets get laid out. */
    private fun await(what: String, condition: () -> Boolean) = StandInUser.awaitWithClock(what, condition)

    private fun ViewGroup.rowWith(text: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { text in texts(it) }

    /** Taps the plus of [product]'s counter in the menu list. */
    private fun RecyclerView.raise(product: String) =
        rowWith(product)!!.findViewById<View>(R.id.counter)!!.findViewById<View>(R.id.plus_container)!!.performClick()

    /** Recreates the menu screen, as a rotation does, and checks the sheet under [tag] is gone. */
    private fun assertClosedOnceRecreated(tag: String) {
        val again = screen!!.recreate().get()
        StandInUser.settle()
        assertNull(again.supportFragmentManager.findFragmentByTag(tag))
    }

    /** A modifier as the menu's JSON gives it. */
    private fun modifier(id: Long, name: String) = Gson().fromJson("""{"id":$id,"name":"$name"}""", Modifier::class.java)

    /** Measures and lays the list out 1080 wide and [height] high, so it binds the rows in view. */
    private fun RecyclerView.layOut(height: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, height)
    }

    /** Opens a pickup menu of the store for a new user. */
    private fun openMenu(phone: String, merchantId: String = "m-coffee", storeId: String = "s-coffee-arbat"): MerchantMenuActivity {
        StandInUser.register(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), MerchantMenuActivity::class.java)
            .putExtra("merchantId", merchantId).putExtra("storeId", storeId).putExtra("is_pickup", true)
        screen = Robolectric.buildActivity(MerchantMenuActivity::class.java, intent).setup()
        return screen!!.get()
    }

    /** Opens the cart sheet through the cart button once it shows [total]. */
    /** The bakery's menu, with one baguette counted in the list itself. */
    private fun openBakeryWithABaguette(phone: String): MerchantMenuActivity {
        val activity = openMenu(phone, "m-bakery", "s-bakery-pokrovka")
        val list = activity.binding!!.productsRv
        await("the baguette row") { list.rowWith("Baguette") != null }
        list.raise("Baguette")
        StandInUser.settle(700)
        await("one baguette in the cart") { "90 ₽" in texts(activity.binding!!.cartButton) }
        return activity
    }

    private fun openCart(activity: MerchantMenuActivity, total: String): CartSheetFragment {
        val binding = activity.binding!!
        await("the cart button with the total") { total in texts(binding.cartButton) }
        (binding.cartButton.getChildAt(0)).performClick()
        var cart: CartSheetFragment? = null
        await("the cart sheet") {
            cart = activity.supportFragmentManager.findFragmentByTag("bottomSheetCartFragmentDialog") as CartSheetFragment?
            cart?.view?.findViewById<View>(R.id.data_wrapper)?.visibility == View.VISIBLE
        }
        return cart!!
    }

    /** Opens the menu, puts [count] large cappuccinos with oat milk into the cart and opens the cart sheet. */
    private fun cartWithLargeCappuccinos(phone: String, count: Int): CartSheetFragment {
        val total = "${280 * count} ₽"
        val activity = openMenu(phone)
        val binding = activity.binding!!

        await("the menu's categories") { binding.categoryButtons.tabCount >= 2 }
        assertEquals("Coffee", binding.categoryButtons.getTabAt(0)!!.text)

        await("the cappuccino row") { binding.productsRv.rowWith("Cappuccino") != null }
        binding.productsRv.rowWith("Cappuccino")!!.findViewById<View>(R.id.card)!!.performClick()
        var card: ProductCardBottomSheetDialogFragment? = null
        await("the product card") {
            card = activity.supportFragmentManager.findFragmentByTag("bottomSheetProductCardFragmentDialog")
                as ProductCardBottomSheetDialogFragment?
            card?.view?.findViewById<View>(R.id.data_wrapper)?.visibility == View.VISIBLE
        }
        val cardView = card!!.requireView()
        val sizes = cardView.findViewById<RecyclerView>(R.id.sizes_list)!!
        await("the sizes") { sizes.rowWith("L") != null }
        sizes.rowWith("L")!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val modifiers = card!!.requireView().findViewById<RecyclerView>(R.id.modifiers_list)!!
        await("the milk modifiers") { modifiers.rowWith("Oat milk") != null }
        modifiers.rowWith("Oat milk")!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        repeat(count - 1) { card!!.requireView().findViewById<View>(R.id.product_counter)!!.findViewById<View>(R.id.plus_container)!!.performClick() }
        assertTrue(texts(card!!.requireView()).toString(), total in texts(card!!.requireView()))
        card!!.requireView().findViewById<View>(R.id.order_button)!!.performClick()

        val cart = openCart(activity, total)
        val cartTexts = texts(cart.requireView())
        assertTrue(cartTexts.toString(), cartTexts.any { it.startsWith("Cappuccino") })
        assertTrue(cartTexts.toString(), "Oat milk" in cartTexts)
        assertTrue(cartTexts.toString(), total in cartTexts)
        return cart
    }

    private fun CartSheetFragment.line(): View =
        requireView().findViewById<RecyclerView>(R.id.purchase_list)!!.rowWith("Oat milk")!!

    @Test
    fun aProductWithAModifierGoesIntoTheCartAndTheCartShowsItsTotal() {
        val cart = cartWithLargeCappuccinos("79015550001", 2)
        val activity = screen!!.get()

        // One less of the line halves the total the sheet shows.
        cart.line().findViewById<View>(R.id.minus_container)!!.performClick()
        await("the halved total") { "280 ₽" in texts(cart.requireView()) && "560 ₽" !in texts(cart.requireView()) }
        // one more of it doubles the total again
        cart.line().findViewById<View>(R.id.plus_container)!!.performClick()
        await("the doubled total") { "560 ₽" in texts(cart.requireView()) }

        // Checkout of a pickup "now" places the order at the stand-in and opens the order check.
        val order = checkout(activity, cart) {}
        assertEquals(560.0, order.total, 0.001)
    }

    /** The product card's order button, turned off while it loads, stays off once loading ends. */
    @Test
    fun anOrderButtonTurnedOffWhileLoadingStaysOffAfterwards() {
        val button = LoaderButtonView(RuntimeEnvironment.getApplication(), null)
        button.setLoading(true)
        button.isEnabled = false
        button.setLoading(false)
        assertFalse(button.isEnabled)
    }

    /** The cart sheet's "order": the order details sheet, [details] done on it, then the order placed and the order check it opens. */
    private fun checkout(activity: MerchantMenuActivity, cart: CartSheetFragment, details: (View) -> Unit): OrderResponse {
        cart.requireView().findViewById<ViewGroup>(R.id.order_button)!!.getChildAt(0).performClick()
        await("the order details") { activity.merchantInfo?.view?.findViewById<View>(R.id.data_wrapper)?.visibility == View.VISIBLE }
        details(activity.merchantInfo!!.requireView())
        activity.merchantInfo!!.requireView().findViewById<ViewGroup>(R.id.next_button)!!.getChildAt(0).performClick()
        var next: Intent? = null
        await("the order check") {
            // (the screen asked for the location permission first)
            next = next ?: generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == OrderActivity::class.java.name }
            next != null
        }
        return next!!.getParcelableExtra<OrderResponse>("order2")!!
    }

    @Test
    fun aLineTakenToZeroLeavesTheSheetAndACartEmptiedThereLeavesNothingToOrder() {
        val activity = openBakeryWithABaguette("79015550002")
        val list = activity.binding!!.productsRv
        list.raise("Cinnamon roll")
        StandInUser.settle(700)
        val cart = openCart(activity, "240 ₽")
        val lines = cart.requireView().findViewById<ViewGroup>(R.id.purchase_list)!!
        val line = { name: String -> (0 until lines.childCount).map { lines.getChildAt(it) }.firstOrNull { row -> texts(row).any { it.startsWith(name) } } }

        // A line taken down to 0 leaves the sheet, and the total drops
        line("Baguette")!!.findViewById<View>(R.id.minus_container)!!.performClick()
        await("the baguette gone from the sheet") { line("Baguette") == null && "150 ₽" in texts(cart.requireView()) }
        // the last line taken to 0 empties the cart: the sheet closes and the cart button goes
        line("Cinnamon roll")!!.findViewById<View>(R.id.minus_container)!!.performClick()
        await("the emptied cart's sheet to close") { !cart.isAdded }
        assertEquals(View.GONE, activity.binding!!.cartButton.visibility)
    }

    @Test
    fun theListsCounterAddsToTheLineAndAScheduledPickupWithACommentIsPlaced() {
        // A product of one size is counted in the list itself; one more adds to its line.
        val activity = openBakeryWithABaguette("79031000001")
        val list = activity.binding!!.productsRv
        list.raise("Baguette")
        StandInUser.settle(700)
        val cart = openCart(activity, "180 ₽")

        // A pickup time chosen from the stand-in's slots and a comment go with the order.
        val order = checkout(activity, cart) { details ->
            details.findViewById<View>(R.id.pickup_order_time_row)!!.performClick()
            var picker: TimePickerSheetFragment? = null
            await("the time slots") { picker = activity.supportFragmentManager.fragments.filterIsInstance<TimePickerSheetFragment>().firstOrNull(); picker?.view != null }
            val slots = picker!!.requireView().findViewById<RecyclerView>(R.id.time_list)!!
            slots.scrollToPosition(slots.adapter!!.itemCount - 1)
            slots.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
            slots.layout(0, 0, 1000, 3000)
            slots.getChildAt(slots.childCount - 1).performClick()
            details.findViewById<View>(R.id.order_comment_row)!!.performClick()
            var comment: CommentSheetFragment? = null
            await("the comment sheet") { comment = activity.supportFragmentManager.fragments.filterIsInstance<CommentSheetFragment>().firstOrNull(); comment?.view != null }
            comment!!.requireView().findViewById<TextView>(R.id.editTextComment)!!.text = "by the window"
            comment!!.requireView().findViewById<View>(R.id.button)!!.performClick()
            await("the comment on the details") { "by the window" in texts(details) }
        }
        val held = BackendStandIn.start().preOrders.orders.getValue(order.id)
        assertEquals("by the window", held.comment)
        assertTrue(held.pickupTime!!.startsWith(LocalDate.now().plusDays(1).toString()))
        assertEquals(180.0, order.total, 0.001)
    }

    @Test
    fun leavingTheMenuWithACartAsksAndAbortingClearsTheCart() {
        val activity = openMenu("79031000002", "m-bakery", "s-bakery-pokrovka")
        val list = activity.binding!!.productsRv
        await("the baguette row") { list.rowWith("Baguette") != null }
        list.raise("Baguette")
        await("the baguette in the cart") { "90 ₽" in texts(activity.binding!!.cartButton) }
        val basket = activity.viewModel.currentOrder.merchantId!!

        // Back asks first; the screen stays until the user aborts, which clears the cart.
        activity.onBackPressedDispatcher.onBackPressed()
        var prompt: AlertBottomSheetDialogFragment? = null
        await("the abort prompt") { prompt = activity.supportFragmentManager.findFragmentByTag("error_fragment_tag") as AlertBottomSheetDialogFragment?; prompt?.view != null }
        assertTrue(activity.getString(R.string.abort_order) in texts(prompt!!.requireView()))
        assertTrue(!activity.isFinishing)
        prompt!!.requireView().findViewById<View>(R.id.cancel_button)!!.performClick()
        assertTrue(activity.isFinishing)
        await("the cart deleted at the stand-in") { runBlocking { ApiClient.preOrderEndpoint.getCartGet(basket).code() } == 404 }
    }

    @Test
    fun theCategorySheetListsTheCategoriesAndScrollsTheMenuToOne() {
        val activity = openMenu("79031000003")
        val list = activity.binding!!.productsRv
        await("the menu's categories") { activity.binding!!.categoryButtons.tabCount >= 2 }
        activity.binding!!.categoriesMenu.performClick()
        var sheet: CategoryBottomSheet? = null
        await("the category sheet") { sheet = activity.supportFragmentManager.findFragmentByTag("bottomSheetCategoriesFragmentDialog") as CategoryBottomSheet?; sheet?.view != null }
        val categories = sheet!!.requireView().findViewById<ViewGroup>(R.id.categories_list)!!
        await("the categories") { categories.rowWith("Pastries") != null }
        assertTrue(categories.rowWith("Coffee") != null && "Croissant" !in texts(list))
        categories.rowWith("Pastries")!!.performClick()
        // The sheet closes and the menu scrolls to the category, bringing its products into view.
        await("the pastries in view") { "Croissant" in texts(list) && !sheet!!.isAdded }
    }

    /** A product row bound again, as the menu does on each cart or state change, keeps one spacing between its tags. */
    @Test
    fun aProductRowBoundAgainKeepsOneSpacingForItsTags() {
        val list = openMenu("79031000005").binding!!.productsRv
        await("the cappuccino row") { list.rowWith("Cappuccino") != null }
        repeat(2) {
            list.adapter!!.notifyDataSetChanged()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 4000)
        }
        assertEquals(1, list.rowWith("Cappuccino")!!.findViewById<RecyclerView>(R.id.tag_items)!!.itemDecorationCount)
    }

    /** A milk bound as the modifiers scroll back up past the syrup header still toggles in the milk group. */
    @Test
    fun aModifierBoundWhileScrollingBackUpIsSelectedInItsOwnGroup() {
        fun group(id: Long, vararg names: String) = ModifierGroup(id, "Group $id", false, false,
            names.map { modifier(id * 10 + names.indexOf(it), it) })
        val milk = group(1, "Oat milk", "Soy milk", "Cow milk")
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = ModifierGroupAdapter(Currency.RUR, listOf(group(3, "Oat milk")), true)
        list.layOut(4000)
        // Four rows in view: the list is shown at its bottom, then scrolled back up.
        val rows = 4 * list.getChildAt(1).height
        list.adapter = ModifierGroupAdapter(Currency.RUR, listOf(milk, group(2, "Vanilla", "Caramel", "Hazelnut")), true)
        list.scrollToPosition(7)
        list.layOut(rows)
        list.scrollBy(0, -4000)
        list.rowWith("Soy milk")!!.performClick()
        assertTrue(milk.modifiers!![1].isSelected)
    }

    /** The product card's rounded frame, drawn again after it shrinks, rounds its new corners. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCardsFrameDrawnAgainSmallerRoundsItsNewCorners() {
        val frame = RoundedCornerLayout(RuntimeEnvironment.getApplication())
        frame.addView(View(frame.context).apply { setBackgroundColor(Color.RED) })
        fun drawAt(size: Int) = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also {
            frame.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY))
            frame.layout(0, 0, size, size)
            frame.draw(Canvas(it))
        }
        drawAt(400)
        assertEquals(Color.TRANSPARENT, drawAt(200).getPixel(199, 199))
    }

    /** The product card's rounded frame has no background of its own, and drawn by its parent it still rounds its corners. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCardsFrameDrawnByItsParentRoundsItsCorners() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val frame = RoundedCornerLayout(parent.context)
        frame.addView(View(frame.context).apply { setBackgroundColor(Color.RED) })
        parent.addView(frame)
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 200, 200)
        val drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).also { parent.draw(Canvas(it)) }
        assertEquals(listOf(Color.TRANSPARENT, Color.RED), listOf(drawn.getPixel(0, 0), drawn.getPixel(100, 100)))
    }

    /** A modifier changed and then changed back leaves the card with no change to save. */
    @Test
    fun aModifierChangedAndChangedBackLeavesNothingToSave() {
        val milk = ModifierGroup(1, "Milk", false, false, listOf("Oat milk", "Soy milk").map { modifier(it.length.toLong(), it) })
        milk.modifiers!![0].isSelected = true
        val changed = mutableListOf<Boolean>()
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = ModifierGroupAdapter(Currency.RUR, listOf(milk), true).apply { setStateChangedListener { changed += it } }
        list.layOut(4000)
        list.rowWith("Soy milk")!!.performClick()
        list.rowWith("Oat milk")!!.performClick()
        assertEquals(listOf(true, false), changed)
    }

    /** A preselected syrup the user takes off stays off when its row is bound again. */
    @Test
    fun aPreselectedModifierTakenOffStaysOffWhenBoundAgain() {
        val syrup = modifier(21, "Vanilla").apply { preselected = true }
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = ModifierGroupAdapter(Currency.RUR, listOf(ModifierGroup(2, "Syrup", false, true, listOf(syrup))), true)
        list.layOut(4000)
        list.rowWith("Vanilla")!!.performClick()
        list.adapter!!.notifyDataSetChanged()
        list.layOut(4000)
        assertFalse(syrup.isSelected)
    }

    /** The category sheet open while the screen is recreated closes instead of crashing the screen. */
    @Test
    fun theCategorySheetOpenWhileTheScreenIsRecreatedCloses() {
        val activity = openMenu("79031000006")
        await("the menu's categories") { activity.binding!!.categoryButtons.tabCount >= 2 }
        activity.binding!!.categoriesMenu.performClick()
        await("the category sheet") { activity.supportFragmentManager.findFragmentByTag("bottomSheetCategoriesFragmentDialog")?.view != null }
        assertClosedOnceRecreated("bottomSheetCategoriesFragmentDialog")
    }

    /** The product card open while the screen is recreated closes instead of crashing the screen. */
    @Test
    fun theProductCardOpenWhileTheScreenIsRecreatedCloses() {
        val activity = openMenu("79031000007")
        await("the cappuccino row") { activity.binding!!.productsRv.rowWith("Cappuccino") != null }
        activity.binding!!.productsRv.rowWith("Cappuccino")!!.findViewById<View>(R.id.card)!!.performClick()
        await("the product card") { activity.supportFragmentManager.findFragmentByTag("bottomSheetProductCardFragmentDialog")?.view != null }
        assertClosedOnceRecreated("bottomSheetProductCardFragmentDialog")
    }

    /** The order details open while the screen is recreated close instead of crashing the screen. */
    @Test
    fun theOrderDetailsOpenWhileTheScreenIsRecreatedClose() {
        val activity = openBakeryWithABaguette("79031000008")
        val cart = openCart(activity, "90 ₽")
        cart.requireView().findViewById<ViewGroup>(R.id.order_button)!!.getChildAt(0).performClick()
        await("the order details") { activity.merchantInfo?.view != null }
        assertClosedOnceRecreated("bottomSheetOrderDetailsFragmentDialog")
    }

    /** The leave prompt open while the screen is recreated closes rather than coming back with buttons that do nothing. */
    @Test
    fun theLeavePromptOpenWhileTheScreenIsRecreatedCloses() {
        val activity = openMenu("79031000009")
        activity.onBackPressedDispatcher.onBackPressed()
        await("the abort prompt") { activity.supportFragmentManager.findFragmentByTag("error_fragment_tag")?.view != null }
        assertClosedOnceRecreated("error_fragment_tag")
    }
}
