/*
 * Runs the delivery flow of DiscountContainerActivity against the backend reached through
 * ApiClient, with a user registered by StandInUser for each test. addressSheet makes a fresh user,
 * optionally with one address. It opens the container for delivery, checks the merchant list and
 * opens the first merchant's address sheet. The tests then choose, add or delete an address and
 * check the intent started or the list left. Lists are measured and laid out by hand so their rows
 * have view holders to click, and StandInUser.await waits for asynchronous loading between steps.
 */
package com.it.swip.discount

import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.RecyclerView
import app.hints.UserAddress
import app.merchant.viewmodel.DeliveryMerchantsFragment
import app.network.ApiClient
import app.order2.MerchantsStoresModel
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.discount_container.DiscountContainerActivity
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import kotlinx.coroutines.runBlocking
import order.OrderType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preorder.merchant.MerchantPreOrderStoresPagingSource
import preorder.merchant.MerchantRepo
import user.UserRepo

/**
 * The offers container started for delivery shows the stand-in's delivery merchants; a
 * merchant tapped offers the user's addresses, and one the stand-in delivers to opens the menu for
 * delivery there, as does one added through the sheet; an address deleted through the
 * sheet's edit dialog leaves the sheet's list.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryMerchantsTest {

    /**
     * Without a measure and layout pass, the list binds no view holders and
     * findViewHolderForAdapterPosition returns null. This pass uses 1080 px of width and up to
     * 4000 px of height.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    /**
     * A new UserRepo over the pre-order endpoint is made on every access.
     */
    private val repo get() = UserRepo(ApiClient.preOrderEndpoint)

    /** A new user with one address at the stand-in (or none); the offers container for delivery, its merchants and the first one's address sheet. */
    private fun addressSheet(phone: String, withAddress: Boolean = true): Pair<DiscountContainerActivity, RecyclerView> {
        // Each test uses its own phone number, so each starts as a new user.
        StandInUser.register(phone)
        // The first hint from the address search supplies the fields of the address added, so it
        // is one the backend itself returned.
        val hint = runBlocking { repo.searchAddresses("m-coffee", "Arbat") }.body()!!.hints[0]
        if (withAddress) runBlocking {
            repo.addAddress(UserAddress().apply {
                city = hint.city; street = hint.street; houseNumber = hint.houseNumber
                coordinatePoints = hint.coordinatePoints
            })
        }
        // as the home screen's delivery tile starts the offers container
        val intent = Intent(RuntimeEnvironment.getApplication(), DiscountContainerActivity::class.java).putExtra("is_delivery", true)
        val activity = Robolectric.buildActivity(DiscountContainerActivity::class.java, intent).setup().get()
        // single() fails unless the container shows exactly one DeliveryMerchantsFragment.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DeliveryMerchantsFragment>().single()

        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.stores_rv)
        // The list fills asynchronously, and its count stays 0 until the merchants arrive.
        StandInUser.await("the delivery merchants") { (list.adapter?.itemCount ?: 0) > 0 }
        // Lays the list out again for each row, so that position's holder exists when it is looked
        // up.
        val rows = (0 until list.adapter!!.itemCount).map { laidOut(list).findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Coffee Corner", "Sushi Bar"), rows.map { it.requireViewById<TextView>(R.id.tv_title).text.toString() })

        // Tapping the first merchant opens the address sheet as a dialog fragment under the tag
        // looked up next.
        rows[0].requireViewById<View>(R.id.ll_merchant).performClick()
        var sheet: DialogFragment? = null
        StandInUser.await("the address sheet") {
            // The sheet counts as open only once its fragment has a view.
            sheet = activity.supportFragmentManager.findFragmentByTag("bottomSheetUserAddressesFragmentDialog") as DialogFragment?
            sheet?.view != null
        }
        val addresses = sheet!!.requireView().requireViewById<RecyclerView>(R.id.addresses_list)
        StandInUser.await("the user's addresses") { (addresses.adapter?.itemCount ?: 0) > 0 }
        // Tests need only the activity and the address list's adapter, not the sheet itself.
        return activity to addresses
    }

    @Test
    fun deliveryMerchantsAreListedAndAnAddressChosenOpensTheMenu() {
        val (activity, addresses) = addressSheet("79016660001")
        chooseFirstAndOpenTheMenu(activity, addresses)
    }

    /** With no address yet, one added through the sheet and chosen opens the menu as a listed one does. */
    @Test
    fun anAddressAddedInTheSheetAndChosenOpensTheMenu() {
        val (activity, addresses) = addressSheet("79016660003", withAddress = false)
        assertEquals(1, addresses.adapter!!.itemCount) // the add button alone
        // With no address stored, position 0 is the add button, and tapping it opens the address
        // form.
        laidOut(addresses).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = { activity.supportFragmentManager.findFragmentByTag("bottomSheetEditAddressFragmentDialog")?.view }
        StandInUser.await("the address form") { dialog() != null }
        // Typing a street into the form's search field brings up suggestions.
        dialog()!!.requireViewById<AppCompatEditText>(R.id.search_view).setText("Arbat")
        val hints = dialog()!!.requireViewById<RecyclerView>(R.id.addresses_recycler_view)
        StandInUser.awaitWithClock("the suggestion") { (hints.adapter?.itemCount ?: 0) > 0 }
        // Picking the first suggestion fills the form; the main button then saves the address.
        laidOut(hints).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog()!!.requireViewById<View>(R.id.main_button).performClick()
        // Done when the form has closed and the list holds the new address plus the add button.
        StandInUser.await("the address added") { dialog() == null && addresses.adapter!!.itemCount == 2 }
        chooseFirstAndOpenTheMenu(activity, addresses)
    }

    private fun chooseFirstAndOpenTheMenu(activity: DiscountContainerActivity, addresses: RecyclerView) {
        // Tapping the first address row chooses it for delivery.
        laidOut(addresses).findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // the container asked for the location permission first
        var started: Intent? = null
        StandInUser.await("the menu") {
            // Started intents without a component, such as the permission request, are drained
            // until the menu's explicit intent appears.
            started = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }
            started != null
        }
        assertEquals(MerchantMenuActivity::class.java.name, started!!.component!!.className)
        assertTrue(started!!.getBooleanExtra("is_delivery", false))
        // The extras name the merchant, the store serving the chosen address and that store's
        // delivery zone.
        assertEquals("m-coffee", started!!.getStringExtra("merchantId"))
        assertEquals("s-coffee-arbat", started!!.getStringExtra("storeId"))
        assertEquals("zone-s-coffee-arbat", started!!.getStringExtra("deliveryZone"))
    }

    @Test
    fun anAddressDeletedFromTheSheetLeavesItsList() {
        val (activity, addresses) = addressSheet("79031000004")
        assertEquals(2, addresses.adapter!!.itemCount) // the address and the add button
        // The row's edit control opens the edit dialog for that address.
        laidOut(addresses).findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.edit_address).performClick()
        val dialog = { tag: String -> activity.supportFragmentManager.findFragmentByTag(tag)?.view }
        StandInUser.await("the edit dialog") { dialog("bottomSheetEditAddressFragmentDialog") != null }
        dialog("bottomSheetEditAddressFragmentDialog")!!.requireViewById<View>(R.id.delete_address).performClick()
        // Deleting asks for confirmation in a separate dialog, which remove_button confirms.
        StandInUser.await("the confirmation") { dialog("deleteAddressConfirm") != null }
        dialog("deleteAddressConfirm")!!.requireViewById<View>(R.id.remove_button).performClick()
        StandInUser.await("the edit dialog closed") { dialog("bottomSheetEditAddressFragmentDialog") == null }
        // The backend, too, has no addresses left for this user at m-coffee.
        assertTrue(runBlocking { repo.fetchUserAddresses("m-coffee") }.body()!!.isEmpty())
        // Only the add button is left in the sheet's list.
        assertEquals(1, addresses.adapter!!.itemCount)
    }

    /** A refresh of the merchants list reloads the page in view, here page 2 between keys 1 and 3. */
    @Test
    fun aRefreshReloadsThePageInView() {
        // Only getRefreshKey is called, and it reads just the paging state passed in.
        val source = MerchantPreOrderStoresPagingSource(MerchantRepo(ApiClient.preOrderEndpoint), OrderType.DELIVERY, null, Location(""), null)
        val page = PagingSource.LoadResult.Page(listOf(MerchantsStoresModel("m-coffee")), prevKey = 1, nextKey = 3)
        // Anchor position 0 falls in the only page. Its keys are 1 and 3, so the refresh key
        // between them is 2.
        assertEquals(2, source.getRefreshKey(PagingState(listOf(page), 0, PagingConfig(20), 0)))
    }
}
