/*
 * Drives SmartBannersListActivity with the banners the backend returns once a user has paid at the
 * bakery's till. The test fetches the banner list and stores it in ShopCache before the activity
 * is built, because the intent carries only a category name and no banners. One test lays the list
 * out, reads its single row and taps it to check the merchant card intent. The other recreates the
 * screen and counts the rows again.
 */
package com.it.swip.map

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.inject2.ShopCache
import app.network.ApiClient
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.SmartBannersListActivity
import com.it.swip.ui.activity.merchant_activity.MerchantActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The "you bought" banners, handed over in ShopCache as the offers tab hands them, list the
 * merchant the user paid an order at, and a banner opens that merchant's card.
 */
@RunWith(RobolectricTestRunner::class)
class BannersListTest {

    @Test
    fun aBoughtBannerOpensItsMerchant() {
        val server = StandInUser.register("79005570001")
        // The paid order is what gives this user a bought-at banner. Without it the list would
        // have no row to read or tap.
        StandInUser.payAtTill(server, "m-bakery", "s-bakery-pokrovka", mapOf(31L to 1))

        // execute() runs the call synchronously, so ShopCache is filled before the activity below
        // reads it.
        ShopCache.getInstance().setStations(ApiClient.endpoint.getSmartBannersLongPeriodList(55.7558, 37.6173).execute().body())
        val intent = Intent(RuntimeEnvironment.getApplication(), SmartBannersListActivity::class.java)
            .putExtra("category_name", "You bought")
        val activity = Robolectric.buildActivity(SmartBannersListActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.stores_rv)
        // A RecyclerView binds no rows until it is measured and laid out. This 1080-wide,
        // up-to-4000-high pass lets findViewHolderForAdapterPosition return row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Bread & Co", row.requireViewById<TextView>(R.id.tv_title).text.toString())

        // The click on the row itself starts the merchant card, and the intent carries both the
        // merchant id and the store id of the till.
        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MerchantActivity::class.java.name, started.component!!.className)
        assertEquals("m-bakery", started.getStringExtra("id"))
        assertEquals("s-bakery-pokrovka", started.getStringExtra("storeId"))
    }

    /** A rotation keeps the handed-over list on the recreated screen. */
    @Test
    fun theListStaysAfterARotation() {
        val server = StandInUser.register("79005570002")
        StandInUser.payAtTill(server, "m-bakery", "s-bakery-pokrovka", mapOf(31L to 1))
        ShopCache.getInstance().setStations(ApiClient.endpoint.getSmartBannersLongPeriodList(55.7558, 37.6173).execute().body())
        // No intent is given here, so any rows can only come from ShopCache. recreate() takes the
        // screen through the destroy and rebuild of a rotation.
        val screen = Robolectric.buildActivity(SmartBannersListActivity::class.java).setup().recreate()
        assertFalse(screen.get().isFinishing)
        assertEquals(1, screen.get().requireViewById<RecyclerView>(R.id.stores_rv).adapter!!.itemCount)
    }
}
