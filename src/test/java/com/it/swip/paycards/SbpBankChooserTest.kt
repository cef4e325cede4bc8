package com.it.swip.paycards

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSbpBankBinding
import backend.BackendStandIn
import com.it.swip.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import sbp.BankSelectorBottomSheet
import sbp.SbpManager

/** The SBP bank chooser lists the banks of the SBP directory and opens the one picked. */
@RunWith(RobolectricTestRunner::class)
class SbpBankChooserTest {

    /**
     * A measure and a layout pass at a fixed 1080x4000 size are needed before RecyclerView
     * attaches any rows; without them childCount stays 0. Only attached rows are read, so banks
     * laid out below 4000 px would not appear in the result.
     */
    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map {
            ItemSbpBankBinding.bind(list.getChildAt(it)).bankName.text.toString()
        }
    }

    @Test
    fun listsTheDirectoryBanksFiltersByNameAndOpensThePickedBankWithTheLink() {
        BackendStandIn.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val link = "https://qr.nspk.ru/AS1000670LSS7DN18SJQDNP4B05KLJL2"

        SbpManager.showBankSelectorBottomSheetDialog(activity.supportFragmentManager, link, activity)
        var sheet: BankSelectorBottomSheet? = null
        // Waits up to 10 s of wall time, idling the main looper and sleeping 20 ms on each pass,
        // because the sheet's view appears only after work off the main thread. If the deadline
        // passes, sheet!! throws below.
        val deadline = System.currentTimeMillis() + 10_000
        while (sheet?.view == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            sheet = activity.supportFragmentManager.findFragmentByTag("SbpBankBottomSheet") as BankSelectorBottomSheet?
        }
        val view = sheet!!.requireView()
        val list = view.requireViewById<RecyclerView>(R.id.banks_list)
        assertEquals(listOf("Demo Bank", "National Bank"), names(list))

        // The lower-case "nation" still keeps "National Bank", so the filter is shown to ignore
        // case and match part of a name.
        view.requireViewById<TextView>(R.id.search_edit_text).text = "nation"
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("National Bank"), names(list))

        // After filtering, row 0 is National Bank. The expected data keeps the link's host and
        // path but swaps the https scheme for the bank's own scheme.
        list.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val opened: Intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("bank100000000002://qr.nspk.ru/AS1000670LSS7DN18SJQDNP4B05KLJL2", opened.dataString)
    }
}
