package com.it.swip.money

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.statistic.OrdersByCategoryFragment
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.statistic.StatisticActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * J63: the statistics screen lists this month's spending by category from the backend stand-in, and
 * a month without orders shows the empty state.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    @Test
    fun thisMonthsPaidOrderShowsUnderItsCategory() {
        val server = StandInUser.register("79009980001")
        StandInUser.payAtTill(server, "m-coffee", "s-coffee-arbat", mapOf(11L to 2))

        val screen = Robolectric.buildActivity(StatisticActivity::class.java).setup().get()
        val list = { screen.supportFragmentManager.fragments.filterIsInstance<OrdersByCategoryFragment>()
            .firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        StandInUser.await("the month's categories") { (list()?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list()!!.adapter!!.itemCount)
    }

    @Test
    fun aMonthWithoutOrdersShowsTheEmptyState() {
        StandInUser.register("79009980002")
        val screen = Robolectric.buildActivity(StatisticActivity::class.java).setup().get()
        StandInUser.await("the pager hidden") { screen.requireViewById<View>(R.id.stat_view_pager).visibility == View.GONE }
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.stat_empty_placeholder).visibility)
    }
}
