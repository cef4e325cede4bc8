package com.it.swip.money

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display.FormatUtils
import app.statistic.OrdersByCategoryFragment
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.statistic.StatisticActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar

/**
 * The statistics screen lists this month's spending by category from the backend stand-in,
 * another month picked on the screen lists that month's, and a month without orders shows the empty state.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    @Test
    fun thisMonthsPaidOrderShowsUnderItsCategoryAndAnotherMonthChangesTheTotal() {
        val phone = "79009980001"
        val server = StandInUser.register(phone)
        // one cappuccino paid and dated a month back, two paid this month
        val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        StandInUser.payAtTill(server, "m-coffee", "s-coffee-arbat", mapOf(11L to 1))
        // single() needs exactly one paid order, so this order is moved back a month before the
        // second payment. Swapping these two steps would make single() throw.
        server.preOrders.paidOrders(server.accounts.user(phone)!!.id).single().paidAt = lastMonth.timeInMillis
        StandInUser.payAtTill(server, "m-coffee", "s-coffee-arbat", mapOf(11L to 2))

        val screen = Robolectric.buildActivity(StatisticActivity::class.java).setup().get()
        // Yields null until an OrdersByCategoryFragment is attached and has its view.
        val page = { screen.supportFragmentManager.fragments.filterIsInstance<OrdersByCategoryFragment>().firstOrNull()?.view }
        fun amount() = page()?.findViewById<RecyclerView>(R.id.recycler_view)?.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, 2000)
            // Only a list with exactly one category row gives an amount. Any other count yields
            // null, so await keeps polling.
            if (childCount == 1) getChildAt(0).requireViewById<TextView>(R.id.purchase_money_textview).text.toString() else null
        }
        // The two totals imply 180 per item: the two items paid this month give 2 × 180 = 360, and
        // the one moved back gives 180.
        StandInUser.await("this month's category") { amount() == FormatUtils.formatAmount(360.0) }

        page()!!.requireViewById<View>(R.id.date_pick).performClick()
        // Picks last month's date on the dialog's picker view, then confirms it with the positive
        // button.
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(picker).view as SingleDateAndTimePicker).selectDate(lastMonth.time)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandInUser.await("last month's category") { amount() == FormatUtils.formatAmount(180.0) }
    }

    @Test
    fun aMonthWithoutOrdersShowsTheEmptyState() {
        StandInUser.register("79009980002")
        val screen = Robolectric.buildActivity(StatisticActivity::class.java).setup().get()
        // With no orders the pager is hidden and the empty placeholder is shown instead.
        StandInUser.await("the pager hidden") { screen.requireViewById<View>(R.id.stat_view_pager).visibility == View.GONE }
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.stat_empty_placeholder).visibility)
    }
}
