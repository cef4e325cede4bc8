/*
 * Connects a payment screen to a PaymentStore and a Router: it dispatches store actions when
 * created, cleared, started and reset, and turns payment outcomes into router results plus
 * analytics events. Order details must be loaded through readIntent or restoreState before
 * getOrderDetails or saveState is called, since both need a non-null value. The enabled flag
 * merges the store's order-validation and card-loading states and turns true only once both report
 * finished. The nested Factory builds this view model for the lifecycle provider.
 */
package app.viewmodels

import analytics.AnalyticsEvent
import analytics.EventSink
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.navigation.Navigator
import app.navigation.Router
import app.navigation.Screens
import app.payment.action.CloseAction
import app.payment.action.FromCardsListAction
import app.payment.action.HideLoadingAction
import app.payment.action.OpenWebViewAction
import app.payment.action.ReloadAction
import app.payment.action.ResetAction
import app.payment.action.RetryAction
import app.payment.store.PaymentStore
import app.storage.OrderDetailsStorage
import com.yandex.pay.core.YandexPayResult
import com.yandex.pay.core.data.Error
import com.yandex.pay.core.data.OrderDetails
import com.yandex.pay.core.data.PaymentCheckoutResult

class MainViewModel(application: Application,
                             private val store: PaymentStore,
                             private val router: Router,
                             private val postponeRunner: (Long, Runnable) -> Unit,
                             private val metrica: EventSink) : BaseViewModel(application) {
    /**
     * Stays null until readIntent or restoreState runs; getOrderDetails throws
     * IllegalArgumentException before then.
     */
    private var orderDetails: OrderDetails? = null

    private val enabled: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>()

    init {
        store.dispatch(OpenWebViewAction)

        // Recomputed whenever either the order details or the user cards state changes
        val emitEnabled = { enabled.value = isCheckoutReady() }
        // Each source maps a store LiveData to one boolean, but the handler ignores that value and
        // re-reads both states through isCheckoutReady, so either change yields the combined
        // answer.
        enabled.addSource(store.state().getOrderDetails().map { it.validating }) { emitEnabled() }
        enabled.addSource(store.state().getUserCards().map { it.loading }) { emitEnabled() }
        // Starts false, so observers see the button disabled before either source emits.
        enabled.value = false
    }

    fun saveState(bundle: Bundle) {
        OrderDetailsStorage.save(bundle, getOrderDetails())
    }

    fun dispatchFromCardsList(fromCardsList: Boolean) {
        store.dispatch(FromCardsListAction(fromCardsList))
    }

    fun onCancelled() {
        router.sendResult(YandexPayResult.Cancelled)
        metrica.onEvent(AnalyticsEvent.PayCancel)
    }

    fun reportError(error: Error) {
        // The validation failure carries the error reason back through the router, and analytics
        // receives the string form of that same reason.
        router.sendResult(YandexPayResult.Failure.Validation(error.reason))
        metrica.onEvent(AnalyticsEvent.PayFailure(error.reason.toString()))
    }

    fun getEnabled(): LiveData<Boolean> = enabled

    fun isCheckoutReady(): Boolean {
        // Comparing with false makes a missing state count as not ready: a null value gives null
        // == false, which is false.
        val isOrderValidated = store.state().getOrderDetails().value?.validating == false
        val isUserCardsLoaded = store.state().getUserCards().value?.loading == false
        return isOrderValidated && isUserCardsLoaded
    }

    fun getOrderDetails(): OrderDetails = requireNotNull(orderDetails)

    fun getStore() = store

    fun navigateBack() {
        router.goBack()
    }

    fun navigateToPaymentMethods() {
        router.navigateTo(Screens.PaymentScreen)
    }

    /**
     * CloseAction is dispatched before the superclass cleanup runs.
     */
    override fun onCleared() {
        store.dispatch(CloseAction)
        super.onCleared()
    }

    /**
     * A null result sends nothing to the router and logs no event.
     */
    fun onPaymentSuccess(checkoutResultValue: PaymentCheckoutResult?) {
        checkoutResultValue?.let {
            router.sendResult(YandexPayResult.Success(
                paymentToken = it.paymentToken,
                paymentMethodType = it.paymentMethodType,
                lastFourDigits = it.lastFourDigits,
                cardNetwork = it.cardNetwork,
            ))
            metrica.onEvent(AnalyticsEvent.PaySuccess)
        }
    }

    fun onPaymentStarted() {
        store.dispatch(HideLoadingAction)
    }

    fun onBackPressed() {
        // Back presses are dropped while the router reports its navigator as busy.
        if (!router.isNavigatorBusy()) navigateBack()
    }

    fun requestRetry() {
        // A retry request only detaches the navigator here; bindNavigator attaches one again.
        router.detachNavigator()
    }

    fun bindNavigator(navigator: Navigator) = router.attachNavigator(navigator)

    fun resetState() {
        // The three actions go to the store in this fixed order: retry, then reset, then reload.
        store.dispatch(RetryAction)
        store.dispatch(ResetAction)
        store.dispatch(ReloadAction)
    }

    fun readIntent(intent: Intent) {
        // The !! throws NullPointerException if the intent holds no order details.
        orderDetails = OrderDetailsStorage.fromIntent(intent)!!
    }

    fun restoreState(bundle: Bundle) {
        orderDetails = OrderDetailsStorage.fromBundle((bundle))!!
    }

    /**
     * Delegates to the injected runner, so whoever constructs this view model chooses how the
     * delayed block is scheduled.
     */
    fun postpone(delay: Long, block: Runnable) = postponeRunner(delay, block)

    class Factory(private val application: Application,
                  private val store: PaymentStore,
                  private val router: Router,
                  private val postponeRunner: (Long, Runnable) -> Unit,
                  private val metrica: EventSink) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only a request for MainViewModel builds an instance, passing the factory's own
            // dependencies straight through.
            return (if (modelClass == MainViewModel::class.java) {
                MainViewModel(application, store, router, postponeRunner, metrica)
            } else null) as T
        }
    }
}
