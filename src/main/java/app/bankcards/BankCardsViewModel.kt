/*
 * Loads payment cards from a remote repository, merges them with locally stored cards, and
 * publishes the results and the current default card through LiveData. Each public action runs in
 * viewModelScope, wraps its remote call with UIState.mapResponseToUIState, updates the local
 * repository, then posts a UIState. The cardsAvailable flag, set by setAvailable, decides whether
 * local lookups leave out the "ggl" entry; its value when a call runs is the one used. Deleting a
 * card picks the first remaining card and passes it to setCardAsDefault, which routes by idText.
 */
package app.bankcards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.it.swip.model.dto.ui_states.UIState
import com.it.swip.model.payment_cards.PaymentCard
import kotlinx.coroutines.launch
import app.analytics.Analytics
import payment.PaymentCardRepository
import payments.repo.PaymentCardRepo

class BankCardsViewModel(
    private val localPaymentCardsRepo: PaymentCardRepository,
    private val userProfileRepo: PaymentCardRepo
) : ViewModel() {

    val cardsList = MutableLiveData<UIState<List<PaymentCard>>>()
    val setDefaultResult = MutableLiveData<UIState<Void>>()
    val defaultCardResult = MutableLiveData<UIState<PaymentCard>>()
    val defaultCard = MutableLiveData<PaymentCard>()

    private var cardsAvailable = false

    /**
     * Returns local cards first, then the remote ones, so two local and three remote cards give
     * five. A null or empty remote list clears the stored cards and returns only the local ones.
     */
    private suspend fun setUpAndSaveCardsList(bankCardsList: List<PaymentCard>?): List<PaymentCard> {
        val fakePaymentCards = ArrayList<PaymentCard>()

        // When cardsAvailable is false, "ggl" is passed as the id to exclude. When it is true,
        // null is passed.
        val availableLocalCards = localPaymentCardsRepo.getCardsExcluding(
            if (cardsAvailable) null else "ggl"
        )
        fakePaymentCards.addAll(availableLocalCards)
        if (bankCardsList == null || bankCardsList.isEmpty()) {
            localPaymentCardsRepo.clearCards()
        } else {
            localPaymentCardsRepo.saveCards(bankCardsList)
            fakePaymentCards.addAll(bankCardsList)
        }

        return fakePaymentCards
    }

    fun setAvailable(availability: Boolean) {
        cardsAvailable = availability
    }

    fun deletePaymentCard(paymentCard: PaymentCard) {
        viewModelScope.launch {
            val result = UIState.mapResponseToUIState { userProfileRepo.deletePaymentCard(paymentCard.idText) }
            if (result.isSuccessful) {
                localPaymentCardsRepo.selectCard(paymentCard)
                // If the local repository has no cards, they are fetched again with the same "ggl"
                // rule. first() needs the chosen list to be non-empty.
                val firstNotDeleted = if (!localPaymentCardsRepo.hasCards()) {
                    localPaymentCardsRepo.fetchCardsExcluding(
                        if (!cardsAvailable) "ggl" else null
                    )
                } else {
                    localPaymentCardsRepo.getCards()
                }.first()

                setCardAsDefault(firstNotDeleted)
            }
            // Posted whether or not the deletion succeeded, with the deleted card as payload and
            // the result's success flag, error and status code.
            defaultCardResult.value = UIState(
                paymentCard,
                result.isSuccessful,
                result.t,
                result.statusCode
            )
        }
    }

    fun fetchAllCards() {

        viewModelScope.launch {
            val result = UIState.mapResponseToUIState { userProfileRepo.getPaymentCards() }
            // result.data can be null when the request fails, and that clears the stored cards.
            val savedCards = setUpAndSaveCardsList(result.data)
            this@BankCardsViewModel.cardsList.value = UIState(
                savedCards,
                result.isSuccessful,
                result.t,
                result.statusCode
            )

            // Fall back to cash when no default card is stored
            localPaymentCardsRepo.getDefaultCard()?.let {
            } ?: run {
                Analytics.logWarning("Default payment card is null, set to cash")
                localPaymentCardsRepo.addCard(PaymentCard("cash"))
            }

            // Read again after the fallback, so observers get the cash card when none was stored.
            defaultCard.value = (localPaymentCardsRepo.getDefaultCard())
        }
    }

    fun setAsDefaultPaymentCard(paymentCard: PaymentCard) {

        viewModelScope.launch {
            val result = UIState.mapResponseToUIState { userProfileRepo.setPaymentCardAsDefault(paymentCard.idText) }
            // The local repository and defaultCard change only on success. setDefaultResult
            // receives the result either way.
            if (result.isSuccessful) {
                localPaymentCardsRepo.addCard(paymentCard)
                defaultCard.value = paymentCard
            }
            this@BankCardsViewModel.setDefaultResult.value = result
        }
    }

    fun setCardAsDefault(card: PaymentCard) {
        viewModelScope.launch {
            // The ids "cash", "sbp" and "ggl" are handled locally, and any other id goes through
            // the remote setAsDefaultPaymentCard.
            when (card.idText) {
                "cash" -> {
                    if (!localPaymentCardsRepo.isLoaded()) {
                        Analytics.logEvent("Set default payment card to CASH")
                        localPaymentCardsRepo.addCard(card)
                        defaultCard.value = card
                    }
                }
                "sbp" -> {
                    if (!localPaymentCardsRepo.isEmpty()) {
                        Analytics.logEvent("Set default payment card to SBP")
                        localPaymentCardsRepo.addCard(card)
                        defaultCard.value = card
                    }
                }
                "ggl" -> {
                    if (!localPaymentCardsRepo.isSyncEnabled()) {
                        Analytics.logEvent("Set default payment card to Google Pay")
                        // Google Pay becomes the observed default only when no default is stored,
                        // and it is not added to the local repository.
                        if (localPaymentCardsRepo.getDefaultCard() == null) {
                            defaultCard.value = card
                        }
                    }
                }
                else -> {
                    // Skips the remote call when this card already has the stored default's
                    // idText.
                    if (card.idText != localPaymentCardsRepo.getDefaultCard()?.idText) {
                        Analytics.logEvent("Set default payment card to bank card")
                        this@BankCardsViewModel.setAsDefaultPaymentCard(card)
                    }
                }
            }
        }
    }

}
