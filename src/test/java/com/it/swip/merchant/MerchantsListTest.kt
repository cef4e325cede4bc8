package com.it.swip.merchant

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.merchants_list.MerchantsListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The pickup merchant chooser lists the stand-in's pickup merchants, narrows them by a typed
 * name, and a merchant without a single store opens the offers container locked to it.
 */
@RunWith(RobolectricTestRunner::class)
class MerchantsListTest {

    /**
     * Reads every row's title in adapter order. findViewHolderForAdapterPosition only has holders
     * for laid-out rows, so the list is first measured and laid out, 1080 wide and up to 4000
     * tall.
     */
    private fun names(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.requireViewById<TextView>(R.id.tv_title).text.toString()
        }
    }

    @Test
    fun pickupMerchantsAreListedSearchedAndOpened() {
        StandInUser.register("79012340201")
        val intent = Intent(RuntimeEnvironment.getApplication(), MerchantsListActivity::class.java).putExtra("is_pickup", true)
        val activity = Robolectric.buildActivity(MerchantsListActivity::class.java, intent).setup().get()
        assertEquals(activity.getString(R.string.pickup), activity.requireViewById<TextView>(R.id.order_type_title).text.toString())

        val list = activity.requireViewById<RecyclerView>(R.id.merchants_list)
        // Before the load the adapter may still be null, and that counts as zero rows.
        StandInUser.await("the pickup merchants") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Coffee Corner", "Bread & Co"), names(list))

        activity.requireViewById<EditText>(R.id.search_view).setText("bread")
        // Advances the main looper's clock by 400 ms so that work the typing posted with a delay
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        StandInUser.await("the search result") { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Bread & Co"), names(list))

        activity.requireViewById<EditText>(R.id.search_view).setText("")
        StandInUser.await("the whole list again") { list.adapter!!.itemCount == 2 }
        // Lays the list out again so the row at position 0 has a view holder to click; the
        // returned names are not checked here.
        names(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        StandInUser.await("the offers container") { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.it.swip.ui.activity.discount_container.DiscountContainerActivity", started.component!!.className)
        // Position 0 is Coffee Corner, so the lock id is expected to be that merchant's.
        assertEquals("m-coffee", started.getStringExtra("LOCK_MERCHANT_ID"))
    }
}
