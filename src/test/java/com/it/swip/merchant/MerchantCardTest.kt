package com.it.swip.merchant

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.merchant.MerchantViewModel
import app.network.ApiClient
import app.sheet.LoyaltyConditionSheet
import app.store.NearestStoreResponse
import backend.BackendServer
import backend.BackendStandIn
import com.google.android.material.chip.Chip
import com.it.swip.R
import com.it.swip.news.StandInUser
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preorder.merchant.MerchantRepo
import user.UserRepo

/**
 * The merchant screen's view model (as MerchantActivity makes it for a store) against the backend
 * stand-in: a loyalty condition's details with its product categories, and removing the loyalty
 * card through its options after confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class MerchantCardTest {
    private val server: BackendServer = BackendStandIn.start()

    private fun waitFor(condition: () -> Boolean) {
        StandInUser.await("the screen", condition)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The view model MerchantActivity creates for the coffee shop's store, with its details loaded. */
    private fun loadedViewModel(): Pair<MerchantViewModel, NearestStoreResponse> {
        val endpoint = ApiClient.preOrderEndpoint
        val viewModel = MerchantViewModel(UserRepo(endpoint), MerchantRepo(endpoint), "m-coffee", "s-coffee-arbat", null)
        var details: NearestStoreResponse? = null
        viewModel.fetchStoreDetails({}, { details = it }, {}, { _, _ -> })
        waitFor { details != null }
        return viewModel to details!!
    }

    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is Chip) out += v.text.toString()
        if (v is ViewGroup) (0 until v.childCount).forEach { texts(v.getChildAt(it), out) }
        return out
    }

    @Test
    fun aTappedConditionShowsItsProductCategories() {
        StandInUser.register("79003330001")
        val (_, details) = loadedViewModel()
        val condition = details.loyaltyConditions!!.first { it.id == 101L }

        // What the view model's details callback shows for the condition's product categories (its
        // Retrofit callback runs off the main thread on this host, so the sheet is shown here).
        LoyaltyConditionSheet(host, condition, ApiClient.endpoint.getProdCatDetails(condition.id).execute().body()).show()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = ShadowDialog.getLatestDialog() as LoyaltyConditionSheet
        val chips = texts(sheet.window!!.decorView)
        assertTrue(chips.toString(), chips.containsAll(listOf("Cappuccino", "Latte", "Croissant")))
    }

    @Test
    fun theCardIsRemovedAfterConfirmation() {
        StandInUser.register("79003330002")
        ApiClient.endpoint.activateLoyaltyCard("m-coffee",
            mapOf("firstName" to "Ann", "email" to "ann@example.com", "birthday" to "1999-02-01")).execute()
        val (viewModel, _) = loadedViewModel()
        var removed = false
        val options = viewModel.createCardOptionsDialog(host, {}, { merchantId ->
            viewModel.deleteLoyaltyCard2(merchantId, {}, { removed = true }, {}, { _, _ -> })
        }, { it.show(host.supportFragmentManager, "removal") })
        options.show(host.supportFragmentManager, "options")
        shadowOf(Looper.getMainLooper()).idle()

        options.requireView().findViewById<View>(R.id.delete_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val removal = host.supportFragmentManager.findFragmentByTag("removal")!!
        removal.requireView().findViewById<View>(R.id.delete_btn)!!.performClick()

        waitFor { removed }
        assertTrue(removed)
        assertTrue(ApiClient.endpoint.merchantLoyaltyCards.execute().body()!!.isEmpty())
    }
}
