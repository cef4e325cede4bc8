/*
 * Keeps the user's payment-method choice by combining bank cards stored through RealmController
 * with three pseudo-cards whose idText is "cash", "sbp" or "ggl" and whose selection lives in
 * AppSettings flags. Store reads run in IO-dispatcher coroutines that are awaited, while some
 * store writes are launched and not waited for. addCard first clears the default mark on stored
 * bank cards, then turns on the flag for the chosen pseudo-card, or marks the chosen bank card as
 * default and turns all three flags off. getDefaultCard reads those flags first and falls back to
 * the stored default.
 */
package payment

import app.db.AppSettings
import app.db.RealmController
import com.it.swip.model.payment_cards.PaymentCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class UserLocalPaymentCardsRepoImpl(private val realmController: RealmController) :
    PaymentCardRepository {

    companion object {
        /**
         * A bank card is any card whose idText is none of the three pseudo ids, so an unknown id
         * also counts as a bank card.
         */
        fun isBankCard(paymentCard: PaymentCard): Boolean {
            return !isSbp(paymentCard) && !isCash(paymentCard) && !isGooglePay(paymentCard)
        }

        fun isCash(paymentCard: PaymentCard): Boolean {
            return paymentCard.idText == "cash"
        }

        fun isGooglePay(paymentCard: PaymentCard): Boolean {
            return paymentCard.idText == "ggl"
        }

        fun isSbp(paymentCard: PaymentCard): Boolean {
            return paymentCard.idText == "sbp"
        }
    }

    override suspend fun getDefaultCard(): PaymentCard? {
        val isCashPayment: Boolean = AppSettings.cashAsPayment
        val isSbp: Boolean = AppSettings.sbpEnabled
        val isGoogle: Boolean = AppSettings.googlePayEnabled
        val defaultCard = CoroutineScope(Dispatchers.IO).async {
            realmController.getDefaultPaymentCardAsync()
        }.await()
        // The flags are checked in the order cash, sbp, ggl, so with cashAsPayment and sbpEnabled
        // both true the result is PaymentCard("cash"); the store query above still runs even when
        // a flag wins.
        return if (isCashPayment) {
            PaymentCard("cash")
        } else if (isSbp) {
            PaymentCard("sbp")
        } else if (isGoogle) {
            PaymentCard("ggl")
        } else
            defaultCard
    }

    override suspend fun hasCards(): Boolean {
        val isPresent = CoroutineScope(Dispatchers.IO).async {
            realmController.isPaymentCardsPresentAsync()
        }.await()
        // Returning early skips loading the items; stored items that are all pseudo-cards still
        // give false after the filter below.
        if (!isPresent) return false

        val bankCards = CoroutineScope(Dispatchers.IO).async {
            realmController.getPaymentCardItemsAsync()
        }.await()
            ?.filter {
                isBankCard(it)
            } ?: arrayListOf()
        return isPresent && bankCards.isNotEmpty()
    }

    /**
     * Pseudo-cards are filtered out, and a null result from the controller becomes an empty list.
     */
    override suspend fun getCards(): List<PaymentCard> {
        return CoroutineScope(Dispatchers.IO).async {
            realmController.getPaymentCardItemsAsync()
        }.await()
            ?.filter { isBankCard(it) }  ?: emptyList()
    }

    override suspend fun saveCards(paymentCards: List<PaymentCard>) {
        // Saving replaces the stored bank cards: old ones are removed first, and pseudo-cards in
        // the input are never stored.
        clearCards()
        paymentCards
            .filter { it != null && isBankCard(it) }
            .forEach { realmController.addPaymentCardItem(it) }
    }

    /**
     * Pseudo-cards come first, in the order sbp, cash, ggl, then the stored bank cards; withoutId
     * removes only a matching pseudo-card, so "cash" gives sbp, ggl and then every bank card.
     */
    override suspend fun fetchCardsExcluding(withoutId: String?): List<PaymentCard> {
        val cards: MutableList<PaymentCard> = arrayListOf()
        val localCards: List<PaymentCard> = getCardsExcluding(withoutId)
        cards.addAll(localCards)
        val realmCards = getCards()
        cards.addAll(realmCards)
        return cards
    }

    override fun isSyncEnabled(): Boolean = AppSettings.googlePayEnabled

    override suspend fun clearCards() {
        // Only cards returned by getCards are removed, so this never touches the AppSettings
        // flags.
        getCards().forEach { realmController.removeBankCard(it) }
    }

    override fun isLoaded(): Boolean {

        return AppSettings.cashAsPayment
    }

    override suspend fun addCard(paymentCard: PaymentCard) {

        // The reset runs in a launched coroutine and is awaited, so stored bank cards lose their
        // default flag before the new default is set.
        if (hasCards())
            resetDefaultForBankCards().join()

        when {
            isSbp(paymentCard) -> {
                AppSettings.sbpEnabled = true
                AppSettings.cashAsPayment = false
                AppSettings.googlePayEnabled = false
            }
            isCash(paymentCard) -> {
                AppSettings.sbpEnabled = false
                AppSettings.cashAsPayment = true
                AppSettings.googlePayEnabled = false
            }
            isGooglePay(paymentCard) -> {
                AppSettings.sbpEnabled = false
                AppSettings.cashAsPayment = false
                AppSettings.googlePayEnabled = true
            }
            isBankCard(paymentCard) -> {
                // This write is launched and not joined, so addCard can return before the new
                // default is stored.
                setDefaultForBankCard(paymentCard, true)
                AppSettings.sbpEnabled = false
                AppSettings.cashAsPayment = false
                AppSettings.googlePayEnabled = false
            }
        }
    }

    override fun selectCard(paymentCard: PaymentCard) {
        // Ids cash, sbp and ggl are ignored here.
        if (isBankCard(paymentCard))
            CoroutineScope(Dispatchers.IO).launch { realmController.removeBankCard(paymentCard) }
    }

    override fun isEmpty(): Boolean = AppSettings.sbpEnabled

    override fun getCardsExcluding(withoutId: String?): List<PaymentCard> {
        val cards = arrayListOf<PaymentCard>()

        if (withoutId != "sbp") {
            val card = PaymentCard("sbp")
            // Each pseudo-card's isDefaultCard mirrors its own AppSettings flag.
            card.isDefaultCard = AppSettings.sbpEnabled
            cards.add(card)
        }

        if (withoutId != "cash") {
            val card = PaymentCard("cash")
            card.isDefaultCard = AppSettings.cashAsPayment
            cards.add(card)
        }

        if (withoutId != "ggl") {
            val card = PaymentCard("ggl")
            card.isDefaultCard = AppSettings.googlePayEnabled
            cards.add(card)
        }
        return cards
    }
    //region BANK CARD SETTERS
    fun resetDefaultForBankCards() =
        CoroutineScope(Dispatchers.IO).launch { realmController.resetDefaultForPaymentCards() }
    /**
     * Unlike resetDefaultForBankCards, this returns no Job, so callers cannot wait for the write.
     */
    fun setDefaultForBankCard(card: PaymentCard, isDefault: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            realmController.setDefaultForPaymentCard(
                card,
                isDefault
            )
        }
    }
    //endregion

}
