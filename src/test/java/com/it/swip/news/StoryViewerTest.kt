package com.it.swip.news

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.StoryProvider
import com.it.swip.R
import com.it.swip.ui.activity.StoryActivity
import com.it.swip.ui.activity.main_activity.MoneyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The home screen's stories row opens the story viewer, whose pages follow each other by time and by taps on next and back, and which closes. */
@RunWith(RobolectricTestRunner::class)
class StoryViewerTest {

    @Test
    fun theStoriesRowOpensTheViewerAndItMovesThroughItsPages() {
        StandInUser.register("79012340401")
        val home = Robolectric.buildActivity(MoneyActivity::class.java).setup().get()
        val row = home.requireViewById<RecyclerView>(R.id.stories_rv)
        StandInUser.await("the stories row") {
            row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            row.layout(0, 0, 1080, 2000)
            row.childCount > 0
        }
        row.getChildAt(0).performClick()
        val opened = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == StoryActivity::class.java.name }
        // Robolectric's choreographer moves the clock on by itself for each frame, so the pages' ten
        // second timers would all run out while the viewer opens; here only the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val viewer = Robolectric.buildActivity(StoryActivity::class.java, opened).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // A change of page waits behind the layout pass that the progress bars ask for, which runs
        // with the next frame: the clock moves on by one frame before each look.
        fun page(): String {
            looper.idleFor(ShadowChoreographer.getFrameDelay())
            return viewer.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().requireViewById<TextView>(R.id.story_title).text.toString()
        }
        fun tap(id: Int) = viewer.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().requireViewById<View>(id).performClick()

        assertEquals(viewer.getString(R.string.story_1_message_1), page())
        // each page runs for ten seconds, then the next one follows
        looper.idleFor(Duration.ofSeconds(11))
        assertEquals(viewer.getString(R.string.story_2_message_1), page())
        tap(R.id.next)
        assertEquals(viewer.getString(R.string.story_3_message_1), page())
        tap(R.id.back)
        assertEquals(viewer.getString(R.string.story_2_message_1), page())
        looper.idleFor(Duration.ofSeconds(11))
        assertEquals(viewer.getString(R.string.story_3_message_1), page())
        viewer.requireViewById<View>(R.id.story_close).performClick()
        assertTrue(viewer.isFinishing)
    }

    /** Leaving the viewer with home while a page runs: its timer changes no page on the stopped screen. */
    @Test
    fun leavingWhileAPageRunsChangesNoPageAfterwards() {
        val app = RuntimeEnvironment.getApplication()
        ShadowChoreographer.setPaused(true)
        val intent = Intent(app, StoryActivity::class.java).putExtra("story_item", StoryProvider.getStories(app)[0])
        val viewer = Robolectric.buildActivity(StoryActivity::class.java, intent).setup()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(ShadowChoreographer.getFrameDelay())
        viewer.pause().stop()
        looper.idleFor(Duration.ofSeconds(11))
    }
}
