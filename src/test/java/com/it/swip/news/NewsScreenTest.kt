package com.it.swip.news

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.display.AppHelper
import app.display.dpToPx
import app.network.ApiClient
import com.it.swip.R
import com.it.swip.ui.activity.main_activity.MoneyActivity
import com.it.swip.ui.activity.merchant_activity.MerchantActivity
import com.it.swip.ui.activity.news.NewsActivity
import news.adapters.StoryListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import promo.model.ActivatePromoCodeRequest

/**
 * A loyalty card's news row on the home screen opens its merchant's news with the stand-in's
 * stories of that merchant (unread first, the highest display index on top), and the story on
 * screen is marked read at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class NewsScreenTest {

    /** A new user with the coffee shop's card opens its news row on the home screen. */
    private fun openCoffeeShopNews(phone: String): NewsActivity {
        StandInUser.register(phone)
        // execute() runs the request on this thread, so the code is activated before MoneyActivity
        // is built and asks for its cards.
        ApiClient.preOrderEndpoint.sendPromoCode(ActivatePromoCodeRequest("WELCOME10", null)).execute()
        val home = Robolectric.buildActivity(MoneyActivity::class.java).setup().get()
        val cards = home.requireViewById<ViewPager>(R.id.loyalty_cards_pager)
        // Pager children exist only after the cards load, so getChildAt(0) may be null and the
        // safe calls keep the condition from throwing while it waits.
        StandInUser.await("the coffee shop card's news row") { cards.getChildAt(0)?.requireViewById<View>(R.id.news)?.visibility == View.VISIBLE }
        cards.getChildAt(0).requireViewById<View>(R.id.news).performClick()
        // The click must have started NewsActivity, checked before the intent is used to build it.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(NewsActivity::class.java, intent).setup().get()
    }

    @Test
    fun aMerchantsNewsShowsItsStoriesAndMarksTheShownOneRead() {
        val activity = openCoffeeShopNews("79012340101")

        val pager = activity.requireViewById<ViewPager2>(R.id.viewPager2)
        val stories = pager.adapter as StoryListAdapter
        StandInUser.await("the merchant's stories") { stories.itemCount > 0 }
        assertEquals(listOf("Breakfast till noon", "New autumn menu"), (0 until stories.itemCount).map { stories.getStoryAt(it)!!.title })

        // Marking read follows the story being shown, so it is awaited separately from the list
        // loading.
        StandInUser.await("the shown story marked read") { stories.getStoryAt(0)!!.isRead }
        // Asking the endpoint directly shows that the flag reached the server and was not only set
        // in the adapter.
        val atStandIn = ApiClient.endpoint.merchantStoriesListGet("m-coffee", 0, 10).execute().body()!!
        // read is nullable, so comparing with true fails on both null and false.
        assertTrue(atStandIn.items!!.first { it.id == 502L }.read == true)
    }

    /** A welcome banner opens its story alone, and the story's store button opens its merchant. */
    @Test
    fun aWelcomeBannersStoryOpensItsMerchant() {
        StandInUser.register("79012340102")
        ApiClient.preOrderEndpoint.sendPromoCode(ActivatePromoCodeRequest("WELCOME10", null)).execute()
        val home = Robolectric.buildActivity(MoneyActivity::class.java).setup().get()
        val banners = home.binding.welcomeBanners.requireViewById<ViewPager>(R.id.analytics_banners)
        StandInUser.await("the welcome banners") { banners.getChildAt(0) != null }
        banners.getChildAt(0).requireViewById<View>(R.id.banner).performClick()
        // The banner click may start more than one activity, so the queue is drained until a
        // NewsActivity intent turns up; first throws if the queue empties before one is found.
        val intent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == NewsActivity::class.java.name }
        val activity = Robolectric.buildActivity(NewsActivity::class.java, intent).setup().get()

        val stories = activity.requireViewById<ViewPager2>(R.id.viewPager2).adapter as StoryListAdapter
        // The store button appears with the story's content, so both the item count and the view
        // are awaited.
        StandInUser.await("the welcome story") { stories.itemCount > 0 && activity.findViewById<View>(R.id.store_link) != null }
        assertEquals(listOf("New autumn menu"), (0 until stories.itemCount).map { stories.getStoryAt(it)!!.title })
        activity.requireViewById<View>(R.id.store_link).performClick()
        val merchant = shadowOf(activity).nextStartedActivity
        assertEquals(MerchantActivity::class.java.name, merchant?.component?.className)
        // The merchant screen receives the story's merchant under the extra id.
        assertEquals("m-coffee", merchant.getStringExtra("id"))
    }

    /** A 4:5 story's pictures are as high as 5/4 of the screen's width. */
    @Test
    fun aFourToFiveStorysPicturesAreFiveQuartersOfTheWidthHigh() {
        val activity = openCoffeeShopNews("79012340103")

        val stories = activity.requireViewById<ViewPager2>(R.id.viewPager2).adapter as StoryListAdapter
        StandInUser.await("the merchant's stories") { stories.itemCount > 0 }
        val breakfast = stories.getStoryAt(0)!!
        assertEquals("Breakfast till noon", breakfast.title)
        val widthDp = AppHelper.getScreenWidthDp(activity)
        // For a 360 dp wide screen the expected height is 360 * 5 / 4 = 450 dp, converted to
        // pixels by dpToPx.
        assertEquals((widthDp * 5 / 4).dpToPx(activity), breakfast.imageHeight)
    }
}
