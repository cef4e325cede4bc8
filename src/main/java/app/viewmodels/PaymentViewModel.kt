package app.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.payment.action.CardIdAction
import app.payment.action.ShowOrderDetailsAction
import app.payment.state.GeneralState
import app.payment.state.UserCardsState
import com.yandex.pay.core.data.CardID

/**
 * The payment screen: the order is validated and the user's cards loaded when it opens, a card
 * is chosen, and paying with it ends the sheet with the pay service's result or shows its error.
 */
class PaymentViewModel(application: Application, private val parent: MainViewModel) : BaseViewModel(application) {
    private val paying = MutableLiveData(false)

    val cards: LiveData<UserCardsState> get() = parent.getStore().state().getUserCards()
    val general: LiveData<GeneralState> get() = parent.getStore().state().getGeneralState()
    val inProgress: LiveData<Boolean> get() = paying

    fun onOpened() {
        val state = parent.getStore().state()
        if (state.getOrderDetails().value?.orderDetails == null) {
            parent.getStore().dispatch(ShowOrderDetailsAction(parent.getOrderDetails()))
        }
    }

    fun select(cardId: CardID) {
        parent.getStore().dispatch(CardIdAction(cardId))
    }

    fun addCard() {
        parent.dispatchFromCardsList(false)
    }

    fun pay() {
        val cards = parent.getStore().state().getUserCards().value ?: return
        val card = cards.cards?.getOrNull(cards.selected) ?: return
        paying.value = true
        getRepository().checkout(card.id) { result ->
            paying.value = false
            result
                .onSuccess { parent.onPaymentSuccess(it) }
                .onFailure { handleError(it, parent) }
        }
    }
}
