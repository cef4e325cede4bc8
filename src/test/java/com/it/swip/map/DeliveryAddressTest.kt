/*
 * Exercises the address dialogs against the backend started by BackendStandIn, through a UserRepo
 * on the app's pre-order endpoint. Each dialog's listeners are wired to the repo with runBlocking,
 * so the test checks both what the dialogs show and what the backend then holds. The first test
 * searches, saves, lists, edits and deletes an address. The second saves an address outside the
 * delivery zone and reads the alert the addresses sheet shows for it. A plain AppCompatActivity
 * hosts the dialogs, and the main looper is idled after each tap so posted work runs.
 */
package com.it.swip.map

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.editaddress.EditAddressDialogFragment
import app.hints.HintContainer
import app.hints.UserAddress
import app.network.ApiClient
import backend.BackendStandIn
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.model.dto.ui_states.DeferredResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import user.UserRepo
import ui.addresses.UserAddressesBottomSheet
import com.it.swip.model.dto.ui_states.UIState
import java.time.Duration

/**
 * The address form against the backend stand-in, joined to the app's UserRepo the way the
 * merchant screen joins it: a suggestion picked from the search is saved and listed, edited, and
 * deleted once the confirmation is accepted.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryAddressTest {
    /**
     * Started in a field initializer, so the backend is running before repo is built for each test
     * instance.
     */
    private val server = BackendStandIn.start()
    private val repo = UserRepo(ApiClient.preOrderEndpoint)

    /**
     * Runs the main looper while advancing its clock by the given seconds. With 0 it only runs
     * work that is already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun host(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.WhiteStatusBar)
        return activity
    }

    @Test
    fun suggestionIsKeptListedEditedAndDeletedAfterConfirmation() {
        StandInUser.register("79005550001")
        val activity = host()
        var saved: UserAddress? = null
        val form = EditAddressDialogFragment.newInstance(null)
        // The form hands the typed query to this listener and expects a DeferredResult back. The
        // LiveData is filled before it is returned, so the form already has the repo's answer.
        form.setAddressSearchListener { query ->
            val data = MutableLiveData<UIState<HintContainer>>()
            // The search is made for "m-coffee", so each hint carries whether that merchant
            // delivers there.
            data.value = runBlocking { UIState.mapResponseToUIState { repo.searchAddresses("m-coffee", query) } }
            DeferredResult(data) {}
        }
        form.setOnMainButtonClickListener { isNew, address ->
            assertTrue(isNew)
            // The returned customerAddress is kept to check that the backend gave the new address
            // an id.
            saved = runBlocking { repo.addAddress(address) }.body()?.customerAddress
        }
        form.show(activity.supportFragmentManager, "edit")
        idle()

        val root = form.requireView()
        root.requireViewById<AppCompatEditText>(R.id.search_view).setText("Arbat")
        // Two seconds of clock time let any search the form schedules after typing run before the
        // hints are read.
        idle(2)
        val hints = root.requireViewById<RecyclerView>(R.id.addresses_recycler_view)
        hints.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        hints.layout(0, 0, 1080, 1920)
        assertEquals(1, hints.adapter!!.itemCount)
        // The merchant delivers to Arbat St, so its suggestion shows no warning.
        assertEquals(View.GONE, hints.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.warning_text).visibility)
        // Picking the hint fills the form. The main button then calls the listener above with
        // isNew true, since the form was created with null.
        hints.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        root.requireViewById<View>(R.id.main_button).performClick()
        idle()

        // Read back through the repo, not the form, so the check is on what the backend stores.
        val listed = runBlocking { repo.fetchUserAddresses("m-coffee") }.body()!!
        assertEquals(listOf("Arbat St"), listed.map { it.street })
        assertNotNull(saved?.id)

        var deleted = false
        // Created with the listed address, so the listener gets isNew false and an address whose
        // id is set.
        val edit = EditAddressDialogFragment.newInstance(listed[0])
        edit.setOnMainButtonClickListener { isNew, address ->
            assertFalse(isNew)
            runBlocking { repo.editAddress("m-coffee", address.id!!, address) }
        }
        edit.setOnDeleteAddressClickListener { runBlocking { deleted = repo.deleteAddress(it.id!!).isSuccessful } }
        edit.show(activity.supportFragmentManager, "edit2")
        idle()
        edit.requireView().requireViewById<AppCompatEditText>(R.id.apartment).setText("12")
        edit.requireView().requireViewById<View>(R.id.main_button).performClick()
        idle()
        val edited = runBlocking { repo.fetchUserAddresses("m-coffee") }.body()!!
        assertEquals(listOf("Arbat St" to "12"), edited.map { it.street to it.apartment })
        // An unchanged id shows the edit replaced the stored address instead of adding a second
        // one.
        assertEquals(listed[0].id, edited[0].id)
        edit.requireView().requireViewById<View>(R.id.delete_address).performClick()
        idle()
        // The first tap on delete must not reach the listener. It only opens the confirmation
        // looked up next.
        assertFalse(deleted)
        val confirm = activity.supportFragmentManager.findFragmentByTag("deleteAddressConfirm")!!
        confirm.requireView().requireViewById<TextView>(R.id.remove_button).performClick()
        idle()
        assertTrue(deleted)
        assertTrue(runBlocking { repo.fetchUserAddresses("m-coffee") }.body()!!.isEmpty())
    }

    @Test
    fun addressOutsideTheZoneGetsTheNotDeliverableAlert() {
        StandInUser.register("79005550002")
        // For this query and merchant, the first hint is asserted to be outside the delivery zone.
        val hint = runBlocking { repo.searchAddresses("m-coffee", "Profsoyuznaya") }.body()!!.hints[0]
        assertEquals(false, hint.availableForDelivery)
        runBlocking {
            // Only the hint's city, street, house number and coordinates are copied into the new
            // address.
            repo.addAddress(UserAddress().apply {
                city = hint.city; street = hint.street; houseNumber = hint.houseNumber
                coordinatePoints = hint.coordinatePoints
            })
        }
        val addresses = runBlocking { repo.fetchUserAddresses("m-coffee") }.body()!!
        val data = MutableLiveData(UIState(data = addresses, isSuccessful = true))
        val sheet = UserAddressesBottomSheet.FACTORY.newInstance(DeferredResult(data) {}, "Coffee Corner", true, true)
        // On a tap, the listener asks the backend whether the chosen address can be served from
        // the Arbat store and passes the answer to that row. A null answer counts as not
        // deliverable.
        sheet.setOnAddressChosenListener { chosen, position ->
            val availability = runBlocking {
                repo.checkAddressAvailable(chosen.customerAddress!!.id!!, "m-coffee", "s-coffee-arbat")
            }.body()!!
            sheet.setItemAvailability(availability.isDeliveryAvailable == true, position)
        }
        val activity = host()
        sheet.show(activity.supportFragmentManager, "addresses")
        idle()

        val list = sheet.requireView().requireViewById<RecyclerView>(R.id.addresses_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // Measured and laid out again after the click, so the row rebinds with the availability
        // the listener set before its alert is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)

        val alert = list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.address_alert)
        assertEquals(View.VISIBLE, alert.visibility)
        assertTrue(alert.text.contains("Coffee Corner"))
    }
}
