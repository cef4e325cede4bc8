package com.it.swip.menu

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.category.ProductCardBottomSheetDialogFragment
import app.ui.sheets.CartSheetFragment
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import androidx.fragment.app.Fragment
import com.it.swip.model.response.OrderResponse
import com.it.swip.ui.activity.order_activity.OrderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * J50, J51 and J53 on the menu screen as the app opens it for a store, against the backend
 * stand-in: the menu shows its categories, a large cappuccino with oat milk goes into the cart
 * through the product card, the cart sheet shows the line and its total, a quantity lowered or
 * raised there changes the total, and checkout (J54) places the order and opens the order check; a cart emptied
 * in the sheet leaves nothing to order.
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

    private fun RecyclerView.rowWith(text: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { text in texts(it) }

    /** Opens the store's menu, puts [count] large cappuccinos with oat milk into the cart and opens the cart sheet. */
    private fun cartWithLargeCappuccinos(phone: String, count: Int): CartSheetFragment {
        val total = "${280 * count} ₽"
        StandInUser.register(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), MerchantMenuActivity::class.java)
            .putExtra("merchantId", "m-coffee").putExtra("storeId", "s-coffee-arbat").putExtra("is_pickup", true)
        screen = Robolectric.buildActivity(MerchantMenuActivity::class.java, intent).setup()
        val activity = screen!!.get()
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

        await("the cart button with the total") { total in texts(binding.cartButton) }
        (binding.cartButton.getChildAt(0)).performClick()
        var cart: CartSheetFragment? = null
        await("the cart sheet") {
            cart = activity.supportFragmentManager.findFragmentByTag("bottomSheetCartFragmentDialog") as CartSheetFragment?
            cart?.view?.findViewById<View>(R.id.data_wrapper)?.visibility == View.VISIBLE
        }
        val cartTexts = texts(cart!!.requireView())
        assertTrue(cartTexts.toString(), cartTexts.any { it.startsWith("Cappuccino") })
        assertTrue(cartTexts.toString(), "Oat milk" in cartTexts)
        assertTrue(cartTexts.toString(), total in cartTexts)
        return cart!!
    }

    private fun CartSheetFragment.line(): View =
        requireView().findViewById<RecyclerView>(R.id.purchase_list)!!.rowWith("Oat milk")!!

    @Test
    fun aProductWithAModifierGoesIntoTheCartAndTheCartShowsItsTotal() {
        val cart = cartWithLargeCappuccinos("79015550001", 2)
        val activity = screen!!.get()

        // J53: one less of the line halves the total the sheet shows.
        cart.line().findViewById<View>(R.id.minus_container)!!.performClick()
        await("the halved total") { "280 ₽" in texts(cart.requireView()) && "560 ₽" !in texts(cart.requireView()) }
        // one more of it doubles the total again
        cart.line().findViewById<View>(R.id.plus_container)!!.performClick()
        await("the doubled total") { "560 ₽" in texts(cart.requireView()) }

        // J54: checkout of a pickup "now" places the order at the stand-in and opens the order check.
        cart.requireView().findViewById<ViewGroup>(R.id.order_button)!!.getChildAt(0).performClick()
        var details: Fragment? = null
        await("the order details") {
            details = activity.supportFragmentManager.findFragmentByTag("bottomSheetOrderDetailsFragmentDialog")
            details?.view?.findViewById<View>(R.id.data_wrapper)?.visibility == View.VISIBLE
        }
        details!!.requireView().findViewById<ViewGroup>(R.id.next_button)!!.getChildAt(0).performClick()
        var next: Intent? = null
        await("the order check") {
            // (the screen asked for the location permission first)
            next = next ?: generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == OrderActivity::class.java.name }
            next != null
        }
        val order = next!!.getParcelableExtra<OrderResponse>("order2")!!
        assertEquals(560.0, order.total, 0.001)
    }

    @Test
    fun aCartEmptiedInTheSheetLeavesNothingToOrder() {
        val cart = cartWithLargeCappuccinos("79015550002", 1)
        val binding = screen!!.get().binding!!
        cart.line().findViewById<View>(R.id.minus_container)!!.performClick()
        await("the emptied cart's sheet to close") { !cart.isAdded }
        assertEquals(View.GONE, binding.cartButton.visibility)
    }
}
