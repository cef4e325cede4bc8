package com.it.swip.money

import app.auth2.AuthTokenManage
import app.crypto.pem.RsaEncryptor
import app.db.AppSettings
import app.display.AppHelper
import app.inject2.AppInfo
import app.money.model.CallFailureModel
import app.money.model.MoneyResponseModel
import app.network.ApiClient
import app.order2.OrderTypesCallback
import app.request2.CodeRequest
import app.request2.NewPhoneRequest
import app.request2.RegistrationRequest
import app.types.ActiveState
import backend.BackendServer
import backend.BackendStandIn
import com.it.swip.model.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import usecases.LoyaltyManagementUseCase
import usecases.ProfileUseCase
import usecases.StatisticsUseCaseImpl
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The home screen's use cases, as its view model calls them, against the backend stand-in: the
 * loyalty cards and statistics of the dashboard (J13, J21), promo code activation and its errors
 * (J17), and account deletion (J19).
 */
@RunWith(RobolectricTestRunner::class)
class HomeUseCasesTest {
    private val server: BackendServer = BackendStandIn.start()

    /** A new signed-in account, as sign-up by phone and code leaves it. */
    private fun signIn(phone: String) {
        val deviceId = AppInfo.getDeviceId(RuntimeEnvironment.getApplication())
        AppSettings.setUserId("")
        val key = ApiClient.endpoint.publicKeyGet.execute().body()!!.string().replace(Regex("\\s+"), "")
        val token = RsaEncryptor.buildEncryptedToken(
            phone, deviceId, AppHelper.getEncryptedValue(ActiveState.JOIN), key, ActiveState.JOIN
        )
        AppSettings.setUserId(ApiClient.endpoint.phone(NewPhoneRequest(token, "SMS")).execute().body()?.userId)
        ApiClient.endpoint.code(CodeRequest(server.lastCode(phone))).execute()
        val auth = ApiClient.endpoint.reg(RegistrationRequest(phone, deviceId, null, null)).execute().body()!!
        AppSettings.setUserId(auth.userId)
    }

    /** Counts down when the use case reports its load done, or an error. */
    private class Done : OrderTypesCallback {
        val latch = CountDownLatch(1)
        var failed = false
        override fun showMessage(message: String) { failed = true; latch.countDown() }
        override fun onPickupModel(model: CallFailureModel) { failed = true; latch.countDown() }
        override fun onDeliveryModel(model: MoneyResponseModel) { failed = true; latch.countDown() }
        override fun setVisible(visible: Boolean) { latch.countDown() }
        fun await(): Boolean = latch.await(10, TimeUnit.SECONDS) && !failed
    }

    @Test
    fun dashboardLoadsTheLoyaltyCardsAndStatistics() {
        signIn("79005550001")
        val loyalty = LoyaltyManagementUseCase(AuthTokenManage())
        // A first promo code makes a loyalty card at its merchant (requests leave the main thread,
        // as the view model sends them).
        runBlocking(Dispatchers.IO) { loyalty.validatePromoCode("WELCOME10") }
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
        signIn("79005550002")
        val loyalty = LoyaltyManagementUseCase(AuthTokenManage())
        val ok = runBlocking(Dispatchers.IO) { loyalty.validatePromoCode("bread5") }
        assertEquals("Bread points", (ok as ApiResult.Success).data.name)

        val again = runBlocking(Dispatchers.IO) { loyalty.validatePromoCode("BREAD5") }
        assertEquals(212, (again as ApiResult.Error).apiErrorCode)
        val wrong = runBlocking(Dispatchers.IO) { loyalty.validatePromoCode("NOSUCHCODE") }
        assertEquals(14, (wrong as ApiResult.Error).apiErrorCode)
    }

    @Test
    fun deletingTheAccountNavigatesAndTheServerForgetsIt() {
        signIn("79005550003")
        var navigated = false
        ProfileUseCase().checkAuthorization { navigated = true }
        assertTrue(navigated)
        val deadline = System.currentTimeMillis() + 10_000
        while (server.accounts.user("79005550003") != null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(null, server.accounts.user("79005550003"))
    }
}
