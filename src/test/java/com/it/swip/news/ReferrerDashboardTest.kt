/*
 * Opens ReferrerDashboardActivity for a newly registered user, with the store list the referral
 * endpoint returns passed in as an extra. One test checks the share flow and the server's count of
 * shares; the other checks that the conditions screen opens. openDashboard registers before the
 * dashboard is first read, so the list request runs for that user.
 */
package com.it.swip.news

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiClient
import com.it.swip.R
import com.it.swip.ui.activity.AboutReferralActivity
import com.it.swip.ui.activity.ReferrerDashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The referrer dashboard with the stand-in's stores creates a link for the chosen store at
 * the stand-in, hands its text to the share chooser and reports the share.
 */
@RunWith(RobolectricTestRunner::class)
class ReferrerDashboardTest {

    /**
     * The request runs only on first use, inside openDashboard after register; JUnit builds a new
     * test instance for each test, so each test loads its own list.
     */
    private val dashboard by lazy { ApiClient.endpoint.referralStores.execute().body()!! }

    private fun openDashboard(phone: String): ReferrerDashboardActivity {
        StandInUser.register(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), ReferrerDashboardActivity::class.java)
            .putExtra("referrer_dashboard_data", dashboard)
        return Robolectric.buildActivity(ReferrerDashboardActivity::class.java, intent).setup().get()
    }

    @Test
    fun aChosenStoresLinkIsCreatedAndShared() {
        val activity = openDashboard("79012340301")

        val stores = activity.requireViewById<RecyclerView>(R.id.share_referral_list)
        // A RecyclerView binds no holders until it is measured and laid out, so the list gets a
        // frame 1080 pixels wide before position 0 is looked up.
        stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        stores.layout(0, 0, 1080, 4000)
        stores.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.requireViewById<View>(R.id.share_button).performClick()

        // The chooser starts only after the link has come back, and peek leaves the intent queued
        // for the next line.
        StandInUser.await("the share chooser") { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual share intent in EXTRA_INTENT; the text doubles as the
        // assertion message, so a failure shows it.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Join me at " + dashboard.stores[0].title))
        // The stats are fetched again on each pass until the server counts exactly one shared
        // link.
        StandInUser.await("the share reported") { ApiClient.endpoint.referralStores.execute().body()!!.stats.sharedLinks == 1 }
    }

    /** "How it works" opens the programme's conditions. */
    @Test
    fun howItWorksOpensTheProgrammesConditions() {
        val activity = openDashboard("79012340302")
        activity.requireViewById<View>(R.id.how_it_works_button).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(AboutReferralActivity::class.java.name, opened.component!!.className)
        val about = Robolectric.buildActivity(AboutReferralActivity::class.java, opened).setup().get()
        // The description must match the string resource word for word.
        assertEquals(about.getString(R.string.referral_conditions_description), about.requireViewById<TextView>(R.id.conditions_descriptions).text.toString())
    }
}
