/*
 * Checks the default tab of DiscountContainerActivity for a registered user at a set location. The
 * categories load, and the first category's horizontal list shows store addresses. Search finds a
 * store by name and hides its results when the query is cleared. Closing the search starts the
 * container again. The location is set through LocationController before the activity is built and
 * cleared after each test, so later tests start without one.
 */
package com.it.swip.discount

import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.discount.DiscountFragment
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.discount_container.DiscountContainerActivity
import location2.LocationController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The offers container's default tab lists the stand-in's categories with their stores near
 * the location the run sets, and its search finds a store by name and is cleared again.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverTest {

    @After
    fun forgetTheLocation() = LocationController.setLastLocation(null)

    /** Each row's text in the view [id], the row scrolled into place first (store rows fill the width). */
    private fun texts(list: RecyclerView, id: Int): List<String> = (0 until list.adapter!!.itemCount).map {
        // Scrolling brings the row into range, and the manual measure and layout then bind its
        // holder. Without both, rows past the first screen have no holder.
        list.scrollToPosition(it)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(it)!!.itemView.requireViewById<TextView>(id).text.toString()
    }

    /**
     * Searches depth-first for the first EditText in the tree, because the search field sits
     * nested inside the search view.
     */
    private fun editTextIn(v: View): EditText? =
        v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editTextIn(g.getChildAt(it)) } }

    @Test
    fun categoriesWithTheirStoresAreListedAndSearchFindsAStoreByName() {
        StandInUser.register("79005580001")
        // The stores listed are those near this point.
        LocationController.setLastLocation(Location("").apply { latitude = 55.7558; longitude = 37.6173 })
        val activity = Robolectric.buildActivity(DiscountContainerActivity::class.java).setup().get()
        // The default tab is the DiscountFragment added under the tag dis.
        val root = (activity.supportFragmentManager.findFragmentByTag("dis") as DiscountFragment).requireView()

        val categories = root.requireViewById<RecyclerView>(R.id.main_recycle)
        StandInUser.await("the categories") { (categories.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Coffee", "Bakeries", "Restaurants"), texts(categories, R.id.category_name))
        // Each category row holds its own horizontal list of stores.
        val coffee = categories.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<RecyclerView>(R.id.horizontal_list)
        assertEquals(listOf("Tverskaya St, 7", "Arbat St, 10"), texts(coffee, R.id.store_address))

        // The search button reveals the search view that holds the text field.
        root.requireViewById<View>(R.id.search_btn).performClick()
        val field = editTextIn(root.requireViewById(R.id.search_view))!!
        // The query is lowercase while the name found is Bread & Co, so the match ignores case.
        field.setText("bread")
        val found = root.requireViewById<RecyclerView>(R.id.stores_recycler_view)
        StandInUser.awaitWithClock("the store found") { found.visibility == View.VISIBLE && (found.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Bread & Co"), texts(found, R.id.tv_title))

        // the search cleared hides its results; closing it brings the full offers tab back
        field.setText("")
        // The progress bar turning GONE marks that the search states have been hidden.
        StandInUser.awaitWithClock("the search states hidden") { root.requireViewById<View>(R.id.progress_bar).visibility == View.GONE }
        assertEquals(View.GONE, found.visibility)
        root.requireViewById<View>(R.id.close_search_icon).performClick()
        // Closing the search starts the container activity again rather than switching tabs in
        // place.
        assertEquals(DiscountContainerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
