package com.it.swip.paycards

import android.view.View
import backend.BackendStandIn
import com.it.swip.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The payment methods screen against the backend stand-in's cards. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {
    private val server = BackendStandIn.start()

    @Test
    fun listsCashSbpAndTheCardsAndKeepsTheChosenDefault() {
        val userId = register(server, "79007770001")
        bindCard("4242424242424242")
        bindCard("5555555555554444")

        val first = openPaymentMethods()
        // Google Pay is not ready on this host, so only SBP and cash are listed beside the cards;
        // each card was bound as the new default.
        assertEquals(setOf("SBP", "Cash", "**** 4242", "**** 4444*"), rows(first.get()).toSet())
        assertEquals(View.VISIBLE, first.get().requireViewById<View>(R.id.add_card).visibility)

        row(first.get(), "**** 4242").performClick()
        waitUntil("the new default") { rows(first.get()).contains("**** 4242*") }
        assertEquals(listOf("**** 4242"), server.payments.cardsOf(userId).filter { it.isDefault }.map { "**** " + it.pan.takeLast(4) })
        // The first screen is fully destroyed, so the second one is built from scratch.
        first.pause().stop().destroy()

        val reopened = openPaymentMethods()
        assertEquals(setOf("SBP", "Cash", "**** 4242*", "**** 4444"), rows(reopened.get()).toSet())
    }

    @Test
    fun removesACardOnlyAfterConfirmation() {
        val userId = register(server, "79007770002")
        bindCard("4242424242424242")
        bindCard("5555555555554444")
        val screen = openPaymentMethods()
        val activity = screen.get()

        row(activity, "**** 4444").requireViewById<View>(R.id.remove).performClick()
        // The sheet is found by its tag, and its view must exist before its remove button can be
        // pressed.
        waitUntil("the confirmation") { activity.supportFragmentManager.findFragmentByTag("RemovePaymentCardBottomSheet")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("RemovePaymentCardBottomSheet")!!
        sheet.requireView().requireViewById<View>(R.id.remove).performClick()

        waitUntil("the card to go") { rows(activity).none { it.startsWith("**** 4444") } }
        assertEquals(listOf("**** 4242"), server.payments.cardsOf(userId).map { "**** " + it.pan.takeLast(4) })
    }
}
