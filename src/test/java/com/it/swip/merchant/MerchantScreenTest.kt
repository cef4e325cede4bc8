package com.it.swip.merchant

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sheet.LoyaltyConditionSheet
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.merchant_activity.MerchantActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The merchant screen opened from a merchant's and a store's
 * id, as the home screen, the store lists and the news open it, shows that store of the stand-in's
 * catalogue and its loyalty conditions, new ones marked on the first visit only; a tapped
 * condition opens its details.
 */
@RunWith(RobolectricTestRunner::class)
class MerchantScreenTest {

    @Test
    fun theMerchantOpensFromItsIdWithItsConditions() {
        val server = StandInUser.register("79012340001")
        val intent = Intent(RuntimeEnvironment.getApplication(), MerchantActivity::class.java)
            .putExtra("id", "m-coffee").putExtra("storeId", "s-coffee-tver")
        val activity = Robolectric.buildActivity(MerchantActivity::class.java, intent).setup().get()

        val title = activity.requireViewById<TextView>(R.id.merch_title)
        StandInUser.await("the store's details") { title.text.isNotEmpty() }
        assertEquals("Coffee Corner Tverskaya", title.text.toString())
        assertEquals("Tverskaya St, 7", activity.requireViewById<TextView>(R.id.address_street).text.toString())

        val rows = conditionRows(activity)
        assertTrue(rows.all { newLabel(it).visibility == View.VISIBLE })
        StandInUser.await("the new conditions posted as viewed") {
            // The "-> 2" prefix accepts any 2xx status for the viewed-programs post.
            server.requests().any { it.startsWith("POST /viewed-programs -> 2") }
        }
        val row = rows.first()
        (row.findViewById<View>(R.id.details_button) ?: row.findViewById(R.id.details_btn))!!.performClick()
        StandInUser.await("the condition's details") { ShadowDialog.getLatestDialog() is LoyaltyConditionSheet }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Built after the viewed post, this is the same user's second visit to the same store.
        val again = Robolectric.buildActivity(MerchantActivity::class.java, intent).setup().get()
        assertTrue(conditionRows(again).none { newLabel(it).visibility == View.VISIBLE })
    }

    private fun conditionRows(activity: MerchantActivity): List<View> {
        val conditions = activity.requireViewById<RecyclerView>(R.id.loyalty_list)
        StandInUser.await("the loyalty conditions") { (conditions.adapter?.itemCount ?: 0) > 0 }
        // The RecyclerView binds no view holders until it is measured and laid out. It gets a
        // width of exactly 1080 and a height of up to 4000; rows that fall past that height get no
        // holder, and the !! on the next line would then fail.
        conditions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        conditions.layout(0, 0, 1080, 4000)
        return (0 until conditions.adapter!!.itemCount).map { conditions.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Either id may mark a row as new, and the !! fails if a row has neither.
     */
    private fun newLabel(row: View): View = (row.findViewById<View>(R.id.loyalty_new_promo) ?: row.findViewById(R.id.new_label_group))!!
}
