package com.it.swip.news

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import app.network.ApiClient
import com.it.swip.R
import com.it.swip.ui.activity.news.NewsActivity
import news.adapters.StoryListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J61: a merchant's news opens with the stand-in's stories of that merchant (unread first, the
 * highest display index on top), and the story on screen is marked read at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class NewsScreenTest {

    @Test
    fun aMerchantsNewsShowsItsStoriesAndMarksTheShownOneRead() {
        StandInUser.register("79012340101")
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsActivity::class.java)
            .putExtra("merchantId", "m-coffee").putExtra("storeId", "s-coffee-arbat")
        val activity = Robolectric.buildActivity(NewsActivity::class.java, intent).setup().get()

        val pager = activity.requireViewById<ViewPager2>(R.id.viewPager2)
        val stories = pager.adapter as StoryListAdapter
        StandInUser.await("the merchant's stories") { stories.itemCount > 0 }
        assertEquals(listOf("Breakfast till noon", "New autumn menu"), (0 until stories.itemCount).map { stories.getStoryAt(it)!!.title })

        StandInUser.await("the shown story marked read") { stories.getStoryAt(0)!!.isRead }
        val atStandIn = ApiClient.endpoint.merchantStoriesListGet("m-coffee", 0, 10).execute().body()!!
        assertTrue(atStandIn.items!!.first { it.id == 502L }.read == true)
    }
}
