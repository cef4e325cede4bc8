package com.it.swip.money

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.adapter.OrderStatusAdapter
import app.braveto.BraveToLottieFragment
import app.network.ApiClient
import backend.BackendServer
import app.db.AppSettings
import app.promo.PromoBottomSheet
import app.sheet.RewardSheet
import app.sheet.LoyaltyInfoSheet
import app.sheet.LoyaltySegmentSheet
import com.it.swip.R
import com.it.swip.ui.activity.InformationActivity
import com.it.swip.ui.activity.ReferrerDashboardActivity
import com.it.swip.ui.activity.StoryActivity
import com.it.swip.ui.activity.merchant_activity.MerchantActivity
import com.it.swip.ui.activity.news.NewsActivity
import com.it.swip.ui.activity.order_activity.OrderActivity
import com.it.swip.ui.activity.phone.PhoneActivity
import com.it.swip.ui.activity.scanner.QrScannerActivity
import com.it.swip.ui.activity.bank_cards_activity.BankCardsActivity
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.main_activity.MoneyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import promo.model.ActivatePromoCodeRequest
import referral.ReferralRelationshipRequest

/**
 * The home screen built under Robolectric for a signed-in user against the backend
 * stand-in, driven through its own views.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private lateinit var server: BackendServer

    private fun signIn(phone: String) {
        server = StandInUser.register(phone)
    }

    private fun activate(code: String) =
        ApiClient.preOrderEndpoint.sendPromoCode(ActivatePromoCodeRequest(code, null)).execute()

    /** The home screen openHome last opened, for the cases that recreate it. */
    private var homeScreen: ActivityController<MoneyActivity>? = null

    private fun openHome(): MoneyActivity {
        // The location the smart banners ask for is granted, as the launcher asked for it before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        homeScreen = Robolectric.buildActivity(MoneyActivity::class.java).setup()
        return homeScreen!!.get()
    }

    /** The welcome code gives the user a coffee shop's card; the home screen opens once it shows. */
    private fun openHomeWithACard(): MoneyActivity {
        activate("WELCOME10")
        val home = openHome()
        StandInUser.await("the card") { home.pages(R.id.loyalty_cards_pager) == 1 }
        return home
    }

    private fun MoneyActivity.pages(id: Int) = requireViewById<ViewPager>(id).adapter?.count ?: 0
    private fun MoneyActivity.items(id: Int) = requireViewById<RecyclerView>(id).adapter?.itemCount ?: 0
    private fun MoneyActivity.click(id: Int) = requireViewById<View>(id).performClick()
    private fun View.click(id: Int) = requireViewById<View>(id).performClick()

    /** The view of the sheet shown under the tag, once it is on screen. */
    private fun MoneyActivity.sheet(tag: String): View {
        StandInUser.await(tag) { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /** Waits for the one order on the home screen and opens its actions sheet. */
    private fun MoneyActivity.ordersActions(): View {
        StandInUser.await("the order") { items(R.id.list) == 1 }
        requireViewById<RecyclerView>(R.id.list).getChildAt(0).click(R.id.more_actions_button)
        return sheet("bottomSheetUserOrderActionsDialog")
    }

    /** The next screen the app starts. */
    private fun started(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        StandInUser.await("a screen started") { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /** Lets the throttled buttons take another tap. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Statistics, loyalty cards, promo banners, active orders, order types, stories; pulling reloads. */
    @Test
    fun homeShowsTheStandInsDataAndPullToRefreshReloadsIt() {
        signIn("79002340001")
        activate("WELCOME10")
        StandInUser.placePickupOrder()
        val home = openHome()
        StandInUser.await("the dashboard") {
            home.pages(R.id.loyalty_cards_pager) == 1 && home.items(R.id.list) == 1 && home.pages(R.id.statistics_pager) == 1
        }
        assertEquals(2, home.pages(R.id.banner_images_viewpager_view))
        assertEquals(View.VISIBLE, home.requireViewById<View>(R.id.pickup).visibility)
        assertEquals(2, home.items(R.id.stories_rv))

        activate("BREAD5")
        val swipe = home.binding.swipeLayout
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        StandInUser.await("the reloaded cards") { home.pages(R.id.loyalty_cards_pager) == 2 }
    }

    /** An order's card opens its check; its actions call the venue and remove a finished order. */
    @Test
    fun anActiveOrdersActionsCallTheVenueAndRemoveAFinishedOrder() {
        signIn("79002340002")
        val order = StandInUser.placePickupOrder()
        server.preOrders.setStatus(order.id, "CLOSED")
        val home = openHome()
        StandInUser.await("the order") { home.items(R.id.list) == 1 }
        val card = home.requireViewById<RecyclerView>(R.id.list).getChildAt(0)
        card.performClick()
        assertEquals(OrderActivity::class.java.name, started().component!!.className)

        card.click(R.id.more_actions_button)
        home.sheet("bottomSheetUserOrderActionsDialog").click(R.id.call_the_establishment_button)
        home.sheet("CallBottomSheet").click(R.id.call_btn)
        assertEquals(Intent.ACTION_DIAL, started().action)

        later()
        card.click(R.id.more_actions_button)
        later()
        home.sheet("bottomSheetUserOrderActionsDialog").click(R.id.remove_from_home_screen_button)
        home.sheet("bottomSheetUserOrderConfirmRemoveDialog").click(R.id.remove_button)
        // The card is taken off once the stand-in has hidden the order (a reload in flight may
        // still bring it back until the next one).
        StandInUser.await("the order removed") { home.orderManageViewModel.selectedOrderId.value == order.id }
        assertTrue(server.requests().contains("POST /dt-orders/active/${order.id}/actions/hide -> 200"))
    }

    /** Once an order is taken off the list, the card of the order after it still opens its own order. */
    @Test
    fun aCardAfterARemovedOrderOpensItsOwnOrder() {
        signIn("79002340015")
        StandInUser.placePickupOrder()
        StandInUser.placePickupOrder()
        val home = openHome()
        StandInUser.await("the orders") { home.items(R.id.list) == 2 }
        val list = home.requireViewById<RecyclerView>(R.id.list)
        val orders = (list.adapter as OrderStatusAdapter).orders.map { it.id }
        list.scrollToPosition(1)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val card = list.findViewHolderForAdapterPosition(1)!!.itemView
        home.binding.ordersList.removeOrder(orders[0]!!)
        card.performClick()
        StandInUser.await("the order's details") { server.requests().contains("GET /dt-orders/${orders[1]} -> 200") }
    }

    /** A wrong promo code from the drawer shows the server's error, the right one its program. */
    @Test
    fun promoCodeFromTheDrawerShowsTheServersErrorThenActivates() {
        signIn("79002340003")
        val home = openHome()
        home.click(R.id.activate_promo_code)
        val sheet = home.sheet("TextFieldBottomSheet")
        val code = sheet.requireViewById<EditText>(R.id.promo_edit_text)
        val error = sheet.requireViewById<TextView>(R.id.error_text)
        code.setText("NOSUCHCODE")
        sheet.click(R.id.activate_button)
        StandInUser.await("the server's error") { error.visibility == View.VISIBLE }
        assertEquals(home.getString(R.string.promo_code_not_found), error.text.toString())

        code.setText("WELCOME10")
        sheet.click(R.id.activate_button)
        StandInUser.await("the program sheet") { ShadowDialog.getLatestDialog() is PromoBottomSheet }
        StandInUser.await("the new card") { home.pages(R.id.loyalty_cards_pager) == 1 }
        assertNull(home.supportFragmentManager.findFragmentByTag("TextFieldBottomSheet"))
    }

    /** Deleting the account from the support sheet returns to the phone screen. */
    @Test
    fun deletingTheAccountFromTheSupportSheetReturnsToThePhoneScreen() {
        signIn("79002340004")
        val home = openHome()
        home.click(R.id.nav_support)
        home.sheet("SupportDialogBottomSheet").click(R.id.delete_account)
        home.sheet("deleteUserAccountDialog").click(R.id.delete_btn)
        assertEquals(PhoneActivity::class.java.name, started().component!!.className)
        StandInUser.await("the account deleted") { server.accounts.user("79002340004") == null }
    }

    /** The drawer shows the phone and the default payment method; its items open their screens. */
    @Test
    fun drawerShowsThePhoneAndPaymentMethodAndOpensItsScreens() {
        signIn("79002340006")
        val home = openHome()
        home.binding.profileBtn.root.performClick()
        // The drawer slides in frame by frame (Robolectric draws none, so each step is asked for).
        StandInUser.awaitWithClock("the drawer") {
            home.binding.drawerLayout.computeScroll()
            home.binding.drawerLayout.isDrawerOpen(GravityCompat.END)
        }
        assertEquals("+7 (900) 234-00-06", home.requireViewById<TextView>(R.id.phone_number).text.toString())
        StandInUser.await("the payment method") { home.requireViewById<View>(R.id.cash_logo).visibility == View.VISIBLE }
        assertEquals(home.getString(R.string.profile_plastic_card_or_cash), home.requireViewById<TextView>(R.id.card_pan).text.toString())
        // Nothing wires the drawer's logout, so it is not offered.
        assertEquals(View.GONE, home.requireViewById<View>(R.id.logout).visibility)

        home.click(R.id.nav_payment_methods)
        assertEquals(BankCardsActivity::class.java.name, started().component!!.className)
        home.click(R.id.nav_info)
        assertEquals(InformationActivity::class.java.name, started().component!!.className)
        home.click(R.id.nav_referral)
        assertEquals(ReferrerDashboardActivity::class.java.name, started().component!!.className)
    }

    /**
     * A friend's first order (award), a full stamp card (certificate) and a new level, all in
     * one load, show their sheets once; confirming the award opens the referrer dashboard.
     */
    @Test
    fun loyaltyEventsShowTheirSheetsOnce() {
        signIn("79002340005")
        val me = server.accounts.user("79002340005")!!
        val tokens = AppSettings.getUserId() to AppSettings.getEmail()
        // A friend invited to the coffee shop pays a first order there.
        signIn("79002340013")
        ApiClient.endpoint.createRelation(ReferralRelationshipRequest("m-coffee", null, null, me.id)).execute()
        server.loyalty.award(server.accounts.user("79002340013")!!, "m-coffee", 200.0, emptyList())
        AppSettings.setUserId(tokens.first)
        AppSettings.setEmail(tokens.second)
        server.loyalty.award(me, "m-coffee", 1500.0, List(6) { "Latte" })

        val home = openHome()
        StandInUser.await("the level and the certificate") {
            listOf("BraveToFragment", "BraveToLottieFragment").all { home.supportFragmentManager.findFragmentByTag(it) != null }
        }
        StandInUser.await("the award") { ShadowDialog.getShownDialogs().any { it is RewardSheet } }
        ShadowDialog.getShownDialogs().filterIsInstance<RewardSheet>().single().requireViewById<View>(R.id.button_invite).performClick()
        assertEquals(ReferrerDashboardActivity::class.java.name, started().component!!.className)
        StandInUser.await("all three marked viewed") { server.requests().count { it.startsWith("POST /events/") } == 3 }

        val loads = server.requests().count { it.startsWith("GET /events ") }
        val again = openHome()
        StandInUser.await("the events reloaded") { server.requests().count { it.startsWith("GET /events ") } > loads }
        StandInUser.settle()
        assertNull(again.supportFragmentManager.findFragmentByTag("BraveToFragment"))
        assertNull(again.supportFragmentManager.findFragmentByTag("BraveToLottieFragment"))
        assertEquals(1, ShadowDialog.getShownDialogs().filterIsInstance<RewardSheet>().size)
    }

    /** A card's segment conditions button opens the sheet with the next level and what it takes. */
    @Test
    fun segmentConditionsButtonShowsTheNextLevel() {
        signIn("79034000001")
        val home = openHomeWithACard()
        home.click(R.id.segment_condition_button)
        StandInUser.await("the conditions") {
            (ShadowDialog.getLatestDialog() as? LoyaltySegmentSheet)?.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true
        }
        val sheet = ShadowDialog.getLatestDialog() as LoyaltySegmentSheet
        assertEquals(home.getString(R.string.loyalty_segment_condition_title_silver), sheet.findViewById<TextView>(R.id.title)!!.text.toString())
        assertTrue(sheet.isShowing)
    }

    /** The bottom bar's Scan opens the scanner, Offers the offers screen; Home stays. */
    @Test
    fun bottomBarOpensTheScannerAndOffers() {
        signIn("79002340007")
        val home = openHome()
        home.click(R.id.item1)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        home.click(R.id.item2)
        assertEquals(QrScannerActivity::class.java.name, started().component!!.className)
        home.click(R.id.item3)
        assertEquals("com.it.swip.ui.activity.discount_container.DiscountContainerActivity", started().component!!.className)
        assertFalse(home.isFinishing)
    }

    /** Rating a finished order from its actions sends the stars and shows the thanks sheet. */
    @Test
    fun ratingAnOrderSendsTheStarsAndThanks() {
        signIn("79002340008")
        val order = StandInUser.placePickupOrder()
        server.preOrders.orders[order.id]!!.paidAt = System.currentTimeMillis() // paid at the till
        server.preOrders.setStatus(order.id, "CLOSED")
        val home = openHome()
        home.ordersActions().click(R.id.rate_order_button)
        val rate = home.sheet("bottomSheetRateOrderDialog")
        rate.click(R.id.star5)
        rate.click(R.id.send_button)
        home.sheet("feedbackSuccessfulDialog")
        assertTrue(server.requests().contains("POST /orders/${order.id}/ratings -> 200"))
    }

    /**
     * A loyalty card, a promo banner (and its conditions), the pickup tile,
     * a story and a welcome banner open their screens.
     */
    @Test
    fun dashboardRowsOpenTheirScreens() {
        signIn("79002340009")
        val home = openHomeWithACard()
        home.requireViewById<ViewPager>(R.id.loyalty_cards_pager).getChildAt(0).performClick()
        assertEquals(MerchantActivity::class.java.name, started().component!!.className)
        home.requireViewById<ViewPager>(R.id.banner_images_viewpager_view).getChildAt(0).performClick()
        assertEquals(MerchantActivity::class.java.name, started().component!!.className)
        home.binding.favoriteBannersContainer.requireViewById<ViewPager>(R.id.analytics_banners).getChildAt(0).click(R.id.help_button)
        StandInUser.await("the program's conditions") { ShadowDialog.getLatestDialog() is LoyaltyInfoSheet }
        home.click(R.id.pickup)
        val pickup = started()
        assertEquals("com.it.swip.ui.activity.discount_container.DiscountContainerActivity", pickup.component!!.className)
        assertTrue(pickup.getBooleanExtra("is_pickup", false))
        home.requireViewById<RecyclerView>(R.id.stories_rv).getChildAt(0).performClick()
        assertEquals(StoryActivity::class.java.name, started().component!!.className)
        home.binding.welcomeBanners.requireViewById<ViewPager>(R.id.analytics_banners).getChildAt(0).click(R.id.banner)
        assertEquals(NewsActivity::class.java.name, started().component!!.className)
    }

    /** A card's "stocks" row of a merchant with two stores lists them; a store opens its merchant. */
    @Test
    fun stocksRowListsTheMerchantsStoresAndAStoreOpensItsMerchant() {
        signIn("79002340014")
        val home = openHomeWithACard()
        home.requireViewById<ViewPager>(R.id.loyalty_cards_pager).getChildAt(0).click(R.id.stocks)
        val list = home.sheet("StocksBottomSheetDialogFragment").requireViewById<RecyclerView>(R.id.addresses_list)
        StandInUser.await("the two stores") { list.adapter?.itemCount == 2 && list.childCount == 2 }
        list.getChildAt(1).performClick()
        assertEquals(MerchantActivity::class.java.name, started().component!!.className)
    }

    /** A stocks sheet whose stores fail to load offers support, which opens it, and a reload, which lists them. */
    @Test
    fun aStocksSheetThatFailedToLoadOpensSupportAndReloads() {
        signIn("79002340016")
        val home = openHomeWithACard()
        val stores = server.catalogue.merchant("m-coffee")!!.getAsJsonArray("stores")
        val held = stores.deepCopy()
        while (stores.size() > 0) stores.remove(0)
        try {
            home.requireViewById<ViewPager>(R.id.loyalty_cards_pager).getChildAt(0).click(R.id.stocks)
            val sheet = home.sheet("StocksBottomSheetDialogFragment")
            val error = sheet.requireViewById<View>(R.id.error_message_include)
            StandInUser.await("the error panel") { error.visibility == View.VISIBLE }
            error.click(R.id.support_button)
            assertEquals("com.it.swip.ui.activity.support_activity.SupportActivity", started().component!!.className)
        } finally {
            stores.addAll(held)
        }
        later()
        val sheet = home.sheet("StocksBottomSheetDialogFragment")
        sheet.click(R.id.reload_button)
        val list = sheet.requireViewById<RecyclerView>(R.id.addresses_list)
        StandInUser.await("the two stores") { list.adapter?.itemCount == 2 }
    }

    /**
     * With the location allowed at the launcher, the coffee shop nearby shows its banner, which
     * opens the shop; allowed only when the home screen asks, the banners load then.
     */
    @Test
    fun smartBannersNearbyOpenTheirStore() {
        signIn("79002340012")
        val app = RuntimeEnvironment.getApplication()
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.7516; longitude = 37.5927 }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
        val home = openHome()
        StandInUser.await("the nearby banners") { home.pages(R.id.pager) > 0 }
        // The first page offers to add a card; the banners follow it.
        val pager = home.requireViewById<ViewPager>(R.id.pager)
        (0 until pager.childCount).map(pager::getChildAt).first { it.hasOnClickListeners() }.performClick()
        assertEquals(MerchantActivity::class.java.name, started().component!!.className)

        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val asking = Robolectric.buildActivity(MoneyActivity::class.java).setup().get()
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().action)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        asking.onRequestPermissionsResult(400, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        StandInUser.await("the nearby banners") { asking.pages(R.id.pager) > 0 }
    }

    /** With the system's notifications off, the strip offers to turn them on and opens their settings. */
    @Test
    fun notificationStripOpensTheSettingsOfNotificationsWhenTheyAreOff() {
        signIn("79002340011")
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val home = openHome()
        val strip = home.binding.notificationsListContainer
        StandInUser.await("the strip") { strip.findViewById<View>(R.id.main_button) != null }
        assertEquals(home.getString(R.string.money_notifications_off), strip.requireViewById<TextView>(R.id.title).text.toString())
        strip.click(R.id.main_button)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().action)
    }

    /** An order's actions sheet open while the home screen is recreated closes instead of crashing it. */
    @Test
    fun anOrdersActionsOpenWhileTheScreenIsRecreatedClose() {
        signIn("79002340018")
        StandInUser.placePickupOrder()
        val home = openHome()
        home.ordersActions()
        assertClosedOnceRecreated("bottomSheetUserOrderActionsDialog")
    }

    /** Recreates the home screen, as a rotation does, and checks the sheet under [tag] is gone. */
    private fun assertClosedOnceRecreated(tag: String) {
        val screen = homeScreen!!
        val again = screen.recreate().get()
        StandInUser.settle()
        assertNull(again.supportFragmentManager.findFragmentByTag(tag))
        screen.pause().stop().destroy()
    }

    /** An order's call sheet open while the home screen is recreated closes instead of crashing it. */
    @Test
    fun anOrdersCallSheetOpenWhileTheScreenIsRecreatedCloses() {
        signIn("79002340019")
        StandInUser.placePickupOrder()
        val home = openHome()
        home.ordersActions().click(R.id.call_the_establishment_button)
        home.sheet("CallBottomSheet")
        assertClosedOnceRecreated("CallBottomSheet")
    }

    /** The account deletion prompt open while the home screen is recreated closes instead of crashing it. */
    @Test
    fun theDeletionPromptOpenWhileTheScreenIsRecreatedCloses() {
        signIn("79002340020")
        val home = openHome()
        home.click(R.id.nav_support)
        home.sheet("SupportDialogBottomSheet").click(R.id.delete_account)
        home.sheet("deleteUserAccountDialog")
        assertClosedOnceRecreated("deleteUserAccountDialog")
    }

    /** The certificate shown while the home screen is recreated keeps its merchant's name and budget. */
    @Test
    fun theCertificateShownWhileTheScreenIsRecreatedKeepsItsMerchantAndBudget() {
        signIn("79002340017")
        val home = openHome()
        val screen = homeScreen!!
        BraveToLottieFragment.newInstance("Coffee Corner", 100).show(home.supportFragmentManager, "BraveToLottieFragment")
        home.sheet("BraveToLottieFragment")
        val restored = screen.recreate().get().sheet("BraveToLottieFragment")
        assertEquals(listOf("Certificate from Coffee Corner", "100 ₽"), listOf(R.id.title, R.id.price).map { restored.requireViewById<TextView>(it).text.toString() })
        screen.pause().stop().destroy()
    }
}
