package com.it.swip.order

import app.network.ApiClient
import app.request2.CardSessionRequest
import app.request2.PaymentRequest
import backend.BackendStandIn
import com.it.swip.news.StandInUser
import com.it.swip.api.main_repo.order.IPayableOrderRepo
import com.it.swip.model.PaymentStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The order check's payment repository as the app's Koin hands it out, against the backend
 * stand-in: a payment's deferred status moves on to its end, and a paid order cannot be paid again.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPaymentRepoTest {
    private val server = BackendStandIn.start()

    @Test
    fun cashPaymentIsPolledToSuccessAndAPaidOrderIsRefused() = runBlocking {
        StandInUser.register("79008890001")

        val code = server.preOrders.openQrOrder("m-coffee", "s-coffee-arbat", mapOf(11L to 1))
        val order = ApiClient.endpoint.getOrderNew(CardSessionRequest(code)).execute().body()!!
        val repo = GlobalContext.get().get<IPayableOrderRepo>()
        val cash = PaymentRequest(null, null).apply { setViaAlt(true) }
        val deferredId = repo.updatePayment(order.id, cash).body()!!.deferredId!!

        assertEquals(PaymentStatus.PROCESSING, repo.getPaymentStatus(deferredId).body()!!.paymentStatus)
        val done = repo.getPaymentStatus(deferredId).body()!!
        assertTrue(done.isSuccess())
        assertEquals(409, repo.updatePayment(order.id, cash).code())
    }
}
