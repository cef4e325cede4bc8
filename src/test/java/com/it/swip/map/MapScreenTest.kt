/*
 * Runs the map screens with Google's availability check and the map fragment replaced by shadows,
 * so placed markers collect in MapStandIn.markers. Each test signs a user in, grants location
 * permissions and sets the last known location in LocationController. The @After hook then clears
 * that location. One test follows the offers tab's map card to MapStoreActivity and checks the
 * four store markers. The other opens the pickup offers screen locked to one merchant and checks
 * its markers, its rows sorted by distance and the menu intent a row starts.
 */
package com.it.swip.map

import android.Manifest
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.discount.DiscountFragment
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.discount_container.DiscountContainerActivity
import com.it.swip.ui.activity.map_store.MapStoreActivity
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import device.MapStandIn
import device.ShadowGoogleApiAvailability
import device.ShadowSupportMapFragment
import location2.LocationController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The offers tab's map card opens the map with all the stand-in's stores as markers; the
 * offers screen locked to a merchant opens the map of that merchant, which shows its stores as
 * markers and lists them nearest first with their distance from the location the run sets, and a
 * store opens the merchant's menu for pickup there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class, ShadowSupportMapFragment::class])
class MapScreenTest {

    /**
     * LocationController keeps the location outside the test instance, so it is cleared after
     * every test.
     */
    @After
    fun forgetTheLocation() = LocationController.setLastLocation(null)

    private val app = RuntimeEnvironment.getApplication()

    private fun signInHere(phone: String) {
        StandInUser.register(phone)
        // Both location permissions are granted on the application's shadow before any screen asks
        // for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        LocationController.setLastLocation(Location("").apply { latitude = 55.7558; longitude = 37.6173 })
    }

    @Test
    fun theOffersTabsMapCardShowsAllTheStores() {
        signInHere("79032000002")
        val offers = Robolectric.buildActivity(DiscountContainerActivity::class.java).setup().get()
        val tab = (offers.supportFragmentManager.findFragmentByTag("dis") as DiscountFragment).requireView()
        tab.requireViewById<View>(R.id.map_card).performClick()
        var opened: Intent? = null
        // Each nextStartedActivity call takes the next started intent off the queue. Polling until
        // one names MapStoreActivity skips any other activity started first and waits if the map
        // starts late.
        StandInUser.await("the map opened") { opened = shadowOf(offers).nextStartedActivity; opened?.component?.className == MapStoreActivity::class.java.name }

        // The intent the offers screen built is reused as it is, so the map gets exactly the
        // extras the card put in.
        Robolectric.buildActivity(MapStoreActivity::class.java, opened).setup()
        StandInUser.await("the markers") { MapStandIn.markers.size == 4 }
        // The latitudes are sorted before comparing, so the order the markers were added in does
        // not matter.
        assertEquals(listOf(55.71, 55.7516, 55.758, 55.759), MapStandIn.markers.map { it.position.latitude }.sorted())
    }

    @Test
    fun aMerchantsStoresShowWithDistancesAndOneOpensItsMenu() {
        signInHere("79032000001")
        val offers = Intent(app, DiscountContainerActivity::class.java).putExtra("is_pickup", true).putExtra("LOCK_MERCHANT_ID", "m-coffee")
        // The intent has a locked merchant but no locked store and no parent extra. On that path
        // the container starts the map directly.
        val opened = shadowOf(Robolectric.buildActivity(DiscountContainerActivity::class.java, offers).setup().get()).nextStartedActivity
        assertEquals(MapStoreActivity::class.java.name, opened.component!!.className)

        val map = Robolectric.buildActivity(MapStoreActivity::class.java, opened).setup().get()
        val stores = map.requireViewById<RecyclerView>(R.id.stores)
        // Markers and rows are filled separately, so the wait covers both.
        StandInUser.await("the stores") { MapStandIn.markers.size == 2 && stores.adapter?.itemCount == 2 }
        assertEquals(listOf(55.7516 to 37.5927, 55.758 to 37.6119), MapStandIn.markers.map { it.position.latitude to it.position.longitude }.sortedBy { it.first })
        assertEquals("Coffee Corner", map.requireViewById<TextView>(R.id.merchant_bottom_info_name).text.toString())
        stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        stores.layout(0, 0, 1080, 4000)
        val rows = (0..1).map { stores.findViewHolderForAdapterPosition(it)!!.itemView }
        // The rows are nearest first from the location set in signInHere. The store 417 m away is
        // shown in metres and comes before the one at 1.61 km, which is shown in kilometres.
        assertEquals(listOf("Tverskaya St, 7" to "417 m", "Arbat St, 10" to "1.61 km"),
            rows.map { it.requireViewById<TextView>(R.id.address).text.toString() to it.requireViewById<TextView>(R.id.distance).text.toString() })

        // The second row is the farther Arbat store, so the menu intent names s-coffee-arbat with
        // pickup on.
        rows[1].performClick()
        val menu = shadowOf(map).nextStartedActivity
        assertEquals(MerchantMenuActivity::class.java.name, menu.component!!.className)
        assertEquals("m-coffee", menu.getStringExtra("merchantId"))
        assertEquals("s-coffee-arbat", menu.getStringExtra("storeId"))
        assertEquals(true, menu.getBooleanExtra("is_pickup", false))
    }
}
