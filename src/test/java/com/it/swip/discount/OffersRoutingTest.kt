package com.it.swip.discount

import android.content.Intent
import android.view.View
import app.discount.DiscountFragment
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.discount_container.DiscountContainerActivity
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import com.it.swip.ui.activity.merchants_list.MerchantsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The offers container routes as its callers ask: the bottom bar's Offers shows the discover
 * tab; the home screen's pickup tile opens the menu of the store it is locked to, or without a
 * locked merchant the pickup merchant chooser, and the container closes.
 */
@RunWith(RobolectricTestRunner::class)
class OffersRoutingTest {

    private fun start(vararg extras: Pair<String, Any>): DiscountContainerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DiscountContainerActivity::class.java)
        extras.forEach { (k, v) -> if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v as String) }
        return Robolectric.buildActivity(DiscountContainerActivity::class.java, intent).setup().get()
    }

    @Test
    fun offersTabPickupTileLockedAndUnlocked() {
        StandInUser.register("79016660002")
        val offers = start()
        assertTrue(offers.supportFragmentManager.findFragmentByTag("dis") is DiscountFragment)
        assertEquals(View.VISIBLE, offers.requireViewById<View>(com.it.swip.R.id.item3_select).visibility)

        val locked = start("is_pickup" to true, "parent" to "MAIN_PICKUP", "LOCK_MERCHANT_ID" to "m-coffee", "LOCK_STORE_ID" to "s-coffee-arbat")
        val menu = shadowOf(locked).nextStartedActivity
        assertEquals(MerchantMenuActivity::class.java.name, menu.component!!.className)
        assertEquals("m-coffee", menu.getStringExtra("merchantId"))
        assertEquals("s-coffee-arbat", menu.getStringExtra("storeId"))
        assertTrue(locked.isFinishing)

        val unlocked = start("is_pickup" to true)
        assertEquals(MerchantsListActivity::class.java.name, shadowOf(unlocked).nextStartedActivity.component!!.className)
        assertTrue(unlocked.isFinishing)
    }
}
