/*
 * Grows the sushi merchant to 22 stores in the restaurants category for one test. It then opens
 * StoresListActivity for that category and waits for the first 20 rows. Scrolling to the last of
 * those makes the list fetch the next page, and the test waits for 22 rows. The catalogue's JSON
 * array is changed in place, so the copies are removed in finally whether the assertions pass or
 * fail.
 */
package com.it.swip.map

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.StoresListActivity
import com.it.swip.ui.activity.merchant_activity.MerchantActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A category's store list, opened as the category rows open it, pages through the stand-in's
 * stores of that category (20 a page) and a store opens its merchant card.
 */
@RunWith(RobolectricTestRunner::class)
class StoresListTest {

    @Test
    fun aCategorysStoresPageThroughMoreThanOnePage() {
        val server = StandInUser.register("79005560001")
        // 22 restaurants for this test only: the catalogue's one and 21 copies of it further south
        val stores = server.catalogue.merchant("m-sushi")!!.getAsJsonArray("stores")
        // Each copy gets its own id, s-sushi-1 to s-sushi-21. Its latitude is 0.001 lower per n,
        // so copy 21 sits at 55.679.
        val added = (1..21).map { n ->
            stores[0].asJsonObject.deepCopy().apply { addProperty("id", "s-sushi-$n"); addProperty("latitude", 55.70 - n * 0.001) }
        }
        added.forEach(stores::add)
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), StoresListActivity::class.java)
                .putExtra("category_id", "restaurants").putExtra("category_name", "Restaurants")
            val activity = Robolectric.buildActivity(StoresListActivity::class.java, intent).setup().get()
            val list = activity.requireViewById<RecyclerView>(R.id.stores_rv)
            StandInUser.await("the first page") { list.adapter?.itemCount == 20 }

            // Bringing row 19, the last of the first page, into view is what loads the second
            // page.
            list.scrollToPosition(19)
            StandInUser.await("the second page") { list.adapter!!.itemCount == 22 }

            list.scrollToPosition(0)
            // Scrolled back and settled so that row 0 is bound again before it is read.
            StandInUser.settle(100)
            val first = list.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Sushi Bar", first.requireViewById<TextView>(R.id.tv_title).text.toString())
            // The tap goes to the ll_merchant view inside the row, and it opens the card of the
            // merchant, not of the single store.
            first.requireViewById<android.view.View>(R.id.ll_merchant).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(MerchantActivity::class.java.name, started.component!!.className)
            assertEquals("m-sushi", started.getStringExtra("id"))
        } finally {
            added.forEach(stores::remove)
        }
    }
}
