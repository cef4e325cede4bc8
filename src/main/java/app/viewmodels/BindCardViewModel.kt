/*
 * Runs a card binding through a CardBindingClient and reports to the payment store held by the
 * parent view model. bind drives the busy and error LiveData, forwards 3-D Secure redirects and
 * results as store actions, and returns to the card list once a card is bound. onCleared cancels
 * the client of the latest call.
 */
package app.viewmodels

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsEvent
import app.async.NetworkConfig
import app.async.UrlString
import app.card.CardData
import app.card.ThreeDsCallback
import app.cardbinding.CardBindingClient
import app.payment.action.ReturnToCardsAction
import app.payment.action.ThreeDsResultAction
import app.payment.action.UriAction
import app.payment.action.ValidateCardAction
import checkout.Environment
import checkout.PayServices

/**
 * Binds the card the user typed to the signed-in account; a 3-D Secure page the binding asks for
 * opens in the sheet, and the payment screen comes back with the new card among the user's.
 */
class BindCardViewModel(application: Application, private val parent: MainViewModel) : BaseViewModel(application) {
    private val errorData = MutableLiveData<String?>()
    private val busyData = MutableLiveData(false)
    /**
     * Holds the client of the latest bind call so that onCleared can cancel it.
     */
    private var client: CardBindingClient? = null

    val error: LiveData<String?> get() = errorData
    val busy: LiveData<Boolean> get() = busyData

    fun bind(card: CardData) {
        val services = PayServices.get()
        val token = services.coreComponent.getOAuthTokenStorage().load()?.value.orEmpty()
        val client = CardBindingClient(
            token,
            services.coreComponent.sessionHolder.sessionId,
            getResources(),
            NetworkConfig(),
            services.config.environment == Environment.SANDBOX,
        ).also { client = it }
        // These are set with value on the calling thread, while the result callback updates them
        // with postValue.
        busyData.value = true
        errorData.value = null
        client.bindCard(card, object : ThreeDsCallback {
            override fun onRedirect(uri: UrlString) {
                parent.getStore().dispatch(UriAction(Uri.parse(uri.asString())))
            }

            override fun onComplete(success: Boolean) {
                parent.getStore().dispatch(ThreeDsResultAction(true, success))
            }
        }) { result ->
            busyData.postValue(false)
            // A success with no card id counts as a cancelled binding: it is only logged, and the
            // screen stays where it is.
            result.onSuccess { cardId ->
                if (cardId == null) {
                    services.coreComponent.eventSink.onEvent(AnalyticsEvent.CardBindingCancelled)
                } else {
                    // The order is: back to the card list, then validate the card, then leave this
                    // screen.
                    parent.getStore().dispatch(ReturnToCardsAction)
                    parent.getStore().dispatch(ValidateCardAction(true))
                    parent.navigateBack()
                }
            }.onFailure {
                services.coreComponent.eventSink.onEvent(AnalyticsEvent.CardBindingFailed)
                // The error text is the throwable's message, which can be null.
                errorData.postValue(it.message)
            }
        }
    }

    override fun onCleared() {
        client?.cancel()
        super.onCleared()
    }
}
