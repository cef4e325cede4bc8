/*
 * Backs the card selection screen, using the parent MainViewModel's payment store. bindView feeds
 * the current cards and selected index into the cards adapter along with selection callbacks.
 * Picking a card reports analytics, dispatches CardIdAction and then closes through the parent's
 * back handling. The add-new item and the header's back action also go through the parent, and the
 * nested factory supplies the parent and event sink this model needs.
 */
package app.viewmodels

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import analytics.AnalyticsEvent
import analytics.EventSink
import app.checkout.CardInfo
import app.payment.action.CardIdAction
import app.payment.state.UserCardsState
import app.payment.store.PaymentStore
import app.ui.adapter.CardsAdapter
import app.ui.adapter.CardsStyle
import app.ui.adapter.HeaderAdapter
import app.ui.view.CardItem.CardIconStyle
import app.ui.view.CardsView
import header.HeaderState
import com.yandex.pay.core.data.CardID

class CardsListViewModel(
        application: Application,
        private val parentViewModel: MainViewModel,
        private val metrica: EventSink
) : BaseViewModel(application) {
    private val headerAdapter = HeaderAdapter()
    private val cardsAdapter: CardsAdapter
    /**
     * Throws if the user-cards LiveData has no value yet.
     */
    private val cardsState: UserCardsState
        get() = store.state().getUserCards().value!!
    /**
     * This initializer reads store before store is declared. That works because store is a getter
     * with no backing field, and parentViewModel is a constructor property that is already set.
     */
    val selectedIndex: LiveData<Int> = store.state().getUserCards()
            .map { it.selected }
            .distinctUntilChanged()
    private val store: PaymentStore
        get() = parentViewModel.getStore()

    private fun selectItem(item: Int) {
        handleItemSelected(item)
    }

    private fun selectAddNewItem() {
        openAddCard()
    }

    private fun closeWithBackButton() {
        trackCloseAndExit()
    }

    private fun handleItemSelected(item: Int) {
        // Throws if cards is null or item is outside its range.
        val cards = cardsState.cards!!
        val card = cards[item]
        // Tracking runs before CardIdAction, so the comparison still sees the previous
        // selected index.
        trackCardSelection(card)
        store.dispatch(CardIdAction(card.id))

        closeScreen()
    }

    private fun trackCardSelection(selected: CardInfo) {
        // True when no card sits at the current selected index; otherwise whether the two ids
        // differ.
        val isTheSameCard = cardsState.cards
                ?.getOrNull(cardsState.selected)
                ?.let { it.id != selected.id }
                ?: true
        metrica.onEvent(AnalyticsEvent.CardSelected(isTheSameCard))
    }

    private fun openAddCard() {
        parentViewModel.dispatchFromCardsList(true)
    }

    private fun closeScreen() {
        parentViewModel.onBackPressed()
    }

    /**
     * Reports the cancellation first, then closes the screen through the parent's back handling,
     * the same exit a selection takes.
     */
    private fun trackCloseAndExit() {
        metrica.onEvent(AnalyticsEvent.CardSelectionCancelled)
        closeScreen()
    }

    fun bindView(view: CardsView) {
        val cardState = cardsState
        val cards = cardState.cards
        // Null cards become an empty list, and the selection and add-new handlers are passed as
        // function references.
        val params = CardsAdapter.Params(cards ?: emptyList(), cardState.selected, ::selectItem, ::selectAddNewItem)
        cardsAdapter.bind(params, view)
    }

    fun bindHeader(header: HeaderState) {
        headerAdapter.bind(
                HeaderAdapter.Action.CloseWithBack(::closeWithBackButton),
                header
        )
    }

    class CardsListViewModelFactory(private val application: Application,
                                    private val parentViewModel: MainViewModel,
                                    private val metrica: EventSink
    ) : ViewModelProvider.Factory {

        /**
         * Builds a CardsListViewModel from the factory's three arguments when asked for that
         * class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return (if (modelClass == CardsListViewModel::class.java) this else null)?.let {
                CardsListViewModel(
                        application,
                        parentViewModel,
                        metrica
                )
            } as T
        }
    }

    /**
     * Runs after the property initializers above. cardsAdapter is assigned only here, styled with
     * the checkmark icon style.
     */
    init {
        val resources: Resources = application.resources
        cardsAdapter = CardsAdapter(CardsStyle(resources, CardIconStyle.Checkmark))
    }
}
