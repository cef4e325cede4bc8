/*
 * Runs RealmController's payment-card storage as one sequence on the Realm the application opens.
 * The sequence clears, adds two cards, marks a default, reads back, resets the default, removes
 * cards, clears and adds again. Each step relies on what the earlier steps left, so the order
 * matters.
 */
package com.it.swip.db

import app.db.RealmController
import com.it.swip.model.payment_cards.PaymentCard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Stored payment cards, through the app's RealmController on the Realm the application opens. */
@RunWith(RobolectricTestRunner::class)
class RealmControllerTest {

    /**
     * The id also appears in the masked number and the logo URL, so a card read back can be
     * matched to the one added.
     */
    private fun card(id: String) =
        PaymentCard(id, "Bank", "4111 **** $id", "VISA", "logo-$id", false, "#ffffff", false, "2024-01-01")

    @Test
    fun paymentCardsAreSavedReadBackAndReplaced() = runBlocking {
        val realm = RealmController.getInstance()
        // Starting empty keeps earlier contents out of the id lists asserted below.
        realm.clearAll()
        realm.addPaymentCardItem(card("1111"))
        realm.addPaymentCardItem(card("2222"))
        // The card passed carries only the id; the call marks the stored card 2222 as default.
        realm.setDefaultForPaymentCard(PaymentCard("2222"), true)

        val cards = realm.getPaymentCardItemsAsync()
        assertEquals(listOf("1111", "2222"), cards.map { it.idText })
        assertEquals("logo-1111", cards[0].bankLogoUrl)
        assertEquals("2222", realm.getDefaultPaymentCardAsync()?.idText)

        // What is read back is a detached copy: changing it leaves the stored card as it was.
        cards[0].setDefaultCard(true)
        assertEquals("2222", realm.getDefaultPaymentCardAsync()?.idText)
        realm.resetDefaultForPaymentCards()
        assertNull(realm.getDefaultPaymentCardAsync())

        realm.removeBankCard(PaymentCard("2222"))
        // Removing an id that was never stored neither throws nor changes the list.
        realm.removeBankCard(PaymentCard("9999"))
        assertEquals(listOf("1111"), realm.getPaymentCardItemsAsync().map { it.idText })

        realm.clearAllPaymentCards()
        assertFalse(realm.isPaymentCardsPresentAsync())
        // Adding after clearAllPaymentCards works again, with no stale entries.
        realm.addPaymentCardItem(card("3333"))
        assertEquals(listOf("3333"), realm.getPaymentCardItemsAsync().map { it.idText })
    }
}
