/*
 * Shifts the default time zone so that local time is midday, then drives MerchantMenuActivity from
 * a product, through the cart and the order details, to the time picker. A slot click enqueues the
 * countdown worker under an id stored in PreferenceStore. The test reads that WorkSpec from
 * WorkManager's database and runs a fresh instance of the worker on the main looper, where
 * Robolectric's clock decides when each tick arrives. A separate test checks TimerTickReceiver
 * alone across a stop and restart. The screen controller is kept in a field so that teardown
 * destroys it before the saved zone comes back.
 */
package com.it.swip.push

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import app.binding.OrderDetailsBottomSheetBinding
import app.device.PreferenceStore
import app.display.TimerTickReceiver
import app.display.AppHelper
import app.ui.sheets.OrderDetailsBottomSheet
import app.ui.sheets.TimePickerSheetFragment
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.services.PickupPaymentTimeoutWorker
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.UUID
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Choosing a pickup time on the checkout sheet of a store without "pickup now" starts the
 * payment countdown worker; its ticks reach the sheet, and at its end the order times out.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentCountdownTest {
    /**
     * Captured when the instance is built, before atMidday changes the zone, so that teardown can
     * put the original back.
     */
    private val zone = TimeZone.getDefault()
    private var screen: ActivityController<MerchantMenuActivity>? = null

    // The stand-in opens its stores by the local clock: the test runs at the store's midday.
    @Before
    fun atMidday() {
        // The offset is 12 minus the current UTC hour. At 09 UTC it is +3, giving a local 12:xx;
        // at 23 UTC it is −11, again 12:xx. Over hours 0..23 the offset runs from +12 to −11,
        // which ZoneOffset accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
    }

    @After
    fun closeAndRestoreZone() {
        // Null-safe because only the checkout test sets screen. The activity is destroyed while
        // the test's zone is still in force.
        screen?.pause()?.stop()?.destroy()
        TimeZone.setDefault(zone)
    }

    private fun await(what: String, condition: () -> Boolean) = StandInUser.awaitWithClock(what, condition)

    /**
     * Collects the text of every TextView in the tree, depth first. Buttons and EditTexts count
     * because they are TextViews, and any other leaf adds nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Only attached rows are searched, so a row that has been scrolled out of view gives null.
     */
    private fun RecyclerView.rowWith(text: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { text in texts(it) }

    /**
     * Skips fragments of type T that are added but have no view yet, or whose view is gone.
     */
    private inline fun <reified T : Fragment> MerchantMenuActivity.sheet(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    @Test
    fun aScreenBackFromTheBackgroundTakesEachTickOnce() {
        val watched = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // The receiver watches the lifecycle before the pause, stop and restart cycle, so the
        // return from the background is what is being tested.
        val watcher = TimerTickReceiver().apply { setActivity(watched.get()); observeLifecycle(watched.get().lifecycle) }
        watched.pause().stop().restart().start().resume()
        val context = RuntimeEnvironment.getApplication()
        context.sendBroadcast(Intent("com.it.swip.timer_tick_intent").putExtra("com.it.swip.timer_tick_data_key", 1000L))
        context.sendBroadcast(Intent("com.it.swip.timer_tick_intent").putExtra("com.it.swip.timer_finish_data_key", true))
        // Broadcasts are delivered only when the main looper idles, so the state is read after
        // this call.
        shadowOf(Looper.getMainLooper()).idle()
        // Read before destroy, so teardown cannot change the value that is checked.
        val state = watcher.state.value?.state
        watched.pause().stop().destroy()
        // the end of the countdown stops the timer, with no second start from a doubled tick
        assertEquals(TimerTickReceiver.TimerState.STOPPED, state)
    }

    @Test
    fun theCountdownTicksAndTheOrderTimesOut() {
        StandInUser.register("79017770004")
        val intent = Intent(RuntimeEnvironment.getApplication(), MerchantMenuActivity::class.java)
            .putExtra("merchantId", "m-bakery").putExtra("storeId", "s-bakery-pokrovka").putExtra("is_pickup", true)
        screen = Robolectric.buildActivity(MerchantMenuActivity::class.java, intent).setup()
        val activity = screen!!.get()
        val menu = activity.binding!!
        await("the baguette") { menu.productsRv.rowWith("Baguette") != null }
        menu.productsRv.rowWith("Baguette")!!.findViewById<View>(R.id.card)!!.performClick()
        await("the product card") {
            activity.supportFragmentManager.findFragmentByTag("bottomSheetProductCardFragmentDialog")
                ?.view?.findViewById<View>(R.id.data_wrapper)?.visibility == View.VISIBLE
        }
        activity.supportFragmentManager.findFragmentByTag("bottomSheetProductCardFragmentDialog")!!
            .requireView().findViewById<View>(R.id.order_button)!!.performClick()
        // The cart button shows "90 ₽" once the single baguette is in the cart.
        await("the cart button") { "90 ₽" in texts(menu.cartButton) }
        // The click goes to the button's first child, not to the button itself.
        menu.cartButton.getChildAt(0).performClick()
        await("the cart sheet") {
            activity.supportFragmentManager.findFragmentByTag("bottomSheetCartFragmentDialog")
                ?.view?.findViewById<View>(R.id.data_wrapper)?.visibility == View.VISIBLE
        }
        activity.supportFragmentManager.findFragmentByTag("bottomSheetCartFragmentDialog")!!
            .requireView().findViewById<ViewGroup>(R.id.order_button)!!.getChildAt(0).performClick()
        await("the order details") { activity.sheet<OrderDetailsBottomSheet>()?.view?.findViewById<View>(R.id.data_wrapper)?.visibility == View.VISIBLE }
        val details = OrderDetailsBottomSheetBinding.bind(activity.sheet<OrderDetailsBottomSheet>()!!.requireView())
        // The next button stays inactive until a pickup time is chosen.
        assertFalse(details.nextButton.isActive)

        details.pickupOrderTimeRow.performClick()
        await("the time slots") { (activity.sheet<TimePickerSheetFragment>()?.view?.findViewById<RecyclerView>(R.id.time_list)?.childCount ?: 0) > 1 }
        val slots = activity.sheet<TimePickerSheetFragment>()!!.requireView().findViewById<RecyclerView>(R.id.time_list)!!
        fun available() = (0 until slots.childCount).map { slots.getChildAt(it) }
            .firstOrNull { it.findViewById<View>(R.id.time_radio_button)?.isEnabled == true }
        // Slot times already in the past have disabled radio buttons. Each poll scrolls 300 px
        // until a row with an enabled button is attached.
        await("a slot still to come") { if (available() == null) slots.scrollBy(0, 300); available() != null }
        available()!!.performClick()

        // The screen enqueued the countdown worker under the id it keeps. WorkManager runs it on a real
        // second's clock: the app's own cancel stops it, and the same worker, run on the main looper's
        // clock, counts down on the sheet and times the order out.
        await("the enqueued countdown") { PreferenceStore.getString("TIME_PICKER_KEY").isNotEmpty() }
        // The cast to WorkManagerImpl gives access to the database, the configuration, the
        // processor and the task executor used below.
        val wm = WorkManager.getInstance(activity) as WorkManagerImpl
        val id = PreferenceStore.getString("TIME_PICKER_KEY")
        // The DAO is queried on its own joined thread because Room refuses queries on the main
        // thread unless they are explicitly allowed.
        fun spec(): WorkSpec? { var found: WorkSpec? = null; thread { found = wm.workDatabase.workSpecDao().getWorkSpec(id) }.join(); return found }
        await("the work request") { spec() != null }
        val spec = spec()!!
        assertEquals(PickupPaymentTimeoutWorker::class.java.name, spec.workerClassName)
        AppHelper.clearTimePickerKey()
        // Settles after the cancel, before the manual worker is built, so the enqueued run is out
        // of the way first.
        StandInUser.settle()
        // A fresh worker is built through the configured factory. It gets a random id, the spec's
        // input, no tags, and attempt and generation 0, and it uses the executors and updaters of
        // WorkManagerImpl. The cast to CoroutineWorker lets doWork be called directly.
        val worker = wm.configuration.workerFactory.createWorkerWithDefaultFallback(activity.applicationContext, spec.workerClassName,
            WorkerParameters(UUID.randomUUID(), spec.input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
                wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
                WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor), WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))) as CoroutineWorker
        // Under Robolectric, Dispatchers.Main runs on the main looper, so the worker's delays pass
        // only as the looper's clock is advanced below.
        CoroutineScope(Dispatchers.Main).launch { worker.doWork() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(details.nextButton.isActive)
        assertEquals(View.VISIBLE, details.pickupTimeoutInfo.visibility)
        val shown = details.pickupTimeoutInfo.text.toString()
        // One more second must change the shown time, which shows a tick reached the sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("$shown, then ${details.pickupTimeoutInfo.text}", details.pickupTimeoutInfo.text.toString() != shown)
        // The clock has now passed 5 + 1 + 180 = 186 s, and the countdown is expected to be over.
        // The next button turns inactive again and the time row falls back to choose_time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180))
        assertFalse(details.nextButton.isActive)
        assertEquals(activity.getString(R.string.choose_time), details.orderTimeInfo.text.toString())
    }
}
