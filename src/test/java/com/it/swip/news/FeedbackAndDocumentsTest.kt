package com.it.swip.news

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.it.swip.R
import com.it.swip.news.StandInUser.await
import com.it.swip.ui.activity.DocumentActivity
import com.it.swip.ui.activity.FeedbackActivity
import com.it.swip.ui.activity.InformationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackAndDocumentsTest {

    /** The order's rating screen sends its text as a complaint and hands the order id back. */
    @Test
    fun orderFeedbackReachesTheStandInAndReturnsTheOrder() {
        // The returned server is kept so that its support record can be read after the send.
        val server = StandInUser.register("79006660003")
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java)
            .putExtra("order_id", "order-1").putExtra("merchant_id", "m-1").putExtra("stars_count", 2)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        val send = screen.findViewById<View>(R.id.feedback_send_button)!!
        // With the message empty, sending stays disabled; typing any text enables it.
        assertFalse(send.isEnabled)
        screen.findViewById<android.widget.EditText>(R.id.feedback_message)!!.setText("Cold coffee")
        assertTrue(send.isEnabled)
        // Counting before the click lets the size check below hold whatever the record already
        // held.
        val before = server.support.feedback.size
        send.performClick()
        // The app's call answers on another thread, so the main looper is run until the activity
        // finishes, not asserted at once.
        await("the screen to close") { screen.isFinishing }

        val sent = server.support.feedback.last()
        assertEquals(before + 1, server.support.feedback.size)
        assertEquals("Cold coffee", sent.get("message").asString)
        assertEquals("COMPLAINT", sent.get("category").asString)
        assertEquals(2, sent.get("stars").asInt)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The order id went in under the key order_id and comes back under orderId.
        assertEquals("order-1", shadowOf(screen).resultIntent.getStringExtra("orderId"))
    }

    /** Each line of the information screen opens its document with the stand-in's text. */
    @Test
    fun eachDocumentOpensWithTheStandInsText() {
        StandInUser.register("79006660004")
        val info = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        val titles = mapOf(R.id.tv_about to "About", R.id.tv_terms to "User agreement",
            R.id.tv_policy to "Privacy policy", R.id.tv_oferta to "Public offer", R.id.tv_cashback_rules to "Cashback rules")
        for ((line, title) in titles) {
            info.findViewById<View>(line)!!.performClick()
            // nextStartedActivity removes the intent it returns, so each loop pass reads only the
            // intent its own click started.
            val doc = Robolectric.buildActivity(DocumentActivity::class.java, shadowOf(info).nextStartedActivity).setup().get()
            val web = shadowOf(doc.findViewById<WebView>(R.id.webview)!!)
            // The shadow WebView records loadDataWithBaseURL, so null means the document's text
            // has not arrived yet.
            await("the document $title") { web.lastLoadDataWithBaseURL != null }
            assertTrue(web.lastLoadDataWithBaseURL.data.contains("<h1>$title</h1>"))
            // Read from the information screen, a document asks for no acceptance.
            assertEquals(View.GONE, doc.findViewById<View>(R.id.next_button)!!.visibility)
        }
    }
}
