package com.it.swip.money

import app.auth2.AuthTokenManage
import app.money.model.CallFailureModel
import app.money.model.MoneyResponseModel
import app.order2.OrderTypesCallback
import backend.BackendServer
import backend.BackendStandIn
import com.it.swip.model.ApiResult
import com.it.swip.news.StandInUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecases.LoyaltyManagementUseCase
import usecases.ProfileUseCase
import usecases.StatisticsUseCaseImpl
import java.util.concurrent.CountDownLatch

/**
 * The home screen's use cases, as its view model calls them, against the backend stand-in: the
 * loyalty cards and statistics of the dashboard (J13, J21), promo code activation and its errors
 * (J17), and account deletion (J19).
 */
@RunWith(RobolectricTestRunner::class)
class HomeUseCasesTest {
    private val server: BackendServer = BackendStandIn.start()

    private fun signIn(phone: String) {
        StandInUser.register(phone)
    }

    /**
     * Runs a suspending call off the main thread as the view model does, while the main looper
     * runs (the client answers its callbacks there).
     */
    private fun <T> call(block: suspend () -> T): T {
        val answer = CoroutineScope(Dispatchers.IO).async { block() }
        StandInUser.await("an answer") { answer.isCompleted }
        return runBlocking { answer.await() }
    }

    /** Counts down when the use case reports its load done, or an error. */
    private class Done : OrderTypesCallback {
        val latch = CountDownLatch(1)
        var failed = false
        override fun showMessage(message: String) { failed = true; latch.countDown() }
        override fun onPickupModel(model: CallFailureModel) { failed = true; latch.countDown() }
        override fun onDeliveryModel(model: MoneyResponseModel) { failed = true; latch.countDown() }
        override fun setVisible(visible: Boolean) { latch.countDown() }
        fun await(): Boolean {
            StandInUser.await("the use case's callback") { latch.count == 0L }
            return !failed
        }
    }

    @Test
    fun dashboardLoadsTheLoyaltyCardsAndStatistics() {
        signIn("79009990001")
        val loyalty = LoyaltyManagementUseCase(AuthTokenManage())
        // A first promo code makes a loyalty card at its merchant (requests leave the main thread,
        // as the view model sends them).
        call { loyalty.validatePromoCode("WELCOME10") }
        val cards = Done()
        loyalty.getLoyaltyCards(0, cards)
        assertTrue(cards.await())
        assertEquals(listOf("m-coffee"), loyalty.promoList!!.map { it.merchantId })

        val statistics = StatisticsUseCaseImpl(AuthTokenManage())
        val stats = Done()
        statistics.getStatsAndOrderTypes(0, stats)
        assertTrue(stats.await())
    }

    @Test
    fun promoCodeActivatesOnceAndAWrongOneGetsTheServersError() {
        signIn("79009990002")
        val loyalty = LoyaltyManagementUseCase(AuthTokenManage())
        val ok = call { loyalty.validatePromoCode("bread5") }
        assertEquals("Bread points", (ok as ApiResult.Success).data.name)

        val again = call { loyalty.validatePromoCode("BREAD5") }
        assertEquals(212, (again as ApiResult.Error).apiErrorCode)
        val wrong = call { loyalty.validatePromoCode("NOSUCHCODE") }
        assertEquals(14, (wrong as ApiResult.Error).apiErrorCode)
    }

    @Test
    fun deletingTheAccountNavigatesAndTheServerForgetsIt() {
        signIn("79009990003")
        var navigated = false
        ProfileUseCase().checkAuthorization { navigated = true }
        assertTrue(navigated)
        val deadline = System.currentTimeMillis() + 10_000
        while (server.accounts.user("79009990003") != null && System.currentTimeMillis() < deadline) StandInUser.settle(50)
        assertEquals(null, server.accounts.user("79009990003"))
    }
}
