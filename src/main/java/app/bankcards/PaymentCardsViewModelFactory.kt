/*
 * Builds a BankCardsViewModel for ViewModelProvider and passes both injected repositories to its
 * constructor in the same order.
 */
package app.bankcards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import payment.PaymentCardRepository
import payments.repo.PaymentCardRepo

class PaymentCardsViewModelFactory(
    private val localPaymentCardsRepo: PaymentCardRepository,
    private val userProfileRepo: PaymentCardRepo,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // The requested modelClass is never checked, so every call returns a BankCardsViewModel
        // cast to T.
        return BankCardsViewModel(
            localPaymentCardsRepo,
            userProfileRepo,
        ) as T
    }
}
