/*
 * Binds a payment card through a chain of asynchronous steps: the card fields are serialized to
 * JSON, encrypted through CardDataCipher, sent as a binding request, verified through the mobile
 * backend, and then the payment status is polled until it yields a card identifier. The steps are
 * linked with flatMap, so a rejection at any point ends the chain and later steps never run. One
 * cancellation token is shared by all the steps and the poller, and each step checks it before
 * doing any work. cancel() only affects the most recent bindCard call. Metrics events wrap or mark
 * most of the steps.
 */
package cardbinding

import app.cardbinding.CardNetworkApi
import com.yandex.xplat.common.YSError
import com.yandex.xplat.yandex.pay.CardBindingServiceError
import app.async.JsonObject
import app.async.JsonSerializer
import app.async.LoggerRegistry
import app.async.Promise
import app.async.Promises
import app.async.Result
import app.async.error
import app.async.value
import app.card.AuthSession
import app.card.BindingRequest
import app.card.BindingInfo
import app.card.CardAuthResponse
import app.card.CardData
import app.card.CheckPaymentRequest
import pay.Metrics
import app.card.PaymentApiClient
import app.card.PollingConfig
import app.card.PurchaseInfo
import app.card.ThreeDsCallback
import app.card.VerifyBindingRequest
import polling.CallbackAdapter
import polling.CancellationToken
import polling.IntervalPolicy
import polling.Polling
import polling.PollingHandler
import polling.PollingParams

class CardBindingService(
    private val payer: AuthSession,
    private val serviceToken: String,
    private val serializer: JsonSerializer,
    private val cardDataCipher: CardDataCipher,
    private val mobileBackendApi: PaymentApiClient,
    private val diehardBackendApi: CardNetworkApi,
    private val regionId: Int,
    private val pollingConfig: PollingConfig = PollingConfig.createDefault(),
) {
    /**
     * Replaced on every bindCard call and null until the first one, in which case isCancelled()
     * reports false and cancel() does nothing.
     */
    private var cancellationToken: CancellationToken? = null

    fun bindCard(card: CardData, callback: ThreeDsCallback): Promise<CardId> {
        // создаем новый токен отмены на каждый запрос
        cancellationToken = CancellationToken()

        // The token must be set before encryptAndBind runs, because every step and the polling
        // params read this field.
        return Metrics.eventCatalog().bindCardStarted().track(encryptAndBind(card, callback))
    }

    fun cancel() {
        cancellationToken?.cancel()
    }

    fun isCancelled(): Boolean {
        return cancellationToken?.isCancelled ?: false
    }

    private fun encryptAndBind(card: CardData, callback: ThreeDsCallback): Promise<CardId> {
        // Checked before any work, so a session without a token is rejected without calling the
        // cipher or the network.
        if (payer.oauthToken == null) {
            return Promises.reject(CardBindingServiceError.emptyOAuthToken())
        }

        val cardJson = encryptCardData(card)
        // A serialization failure is turned into a rejected promise instead of being thrown.
        if (cardJson.hasError()) {
            return Promises.reject(cardJson.error)
        }

        return cardDataCipher
            .encrypt(cardJson.value)
            .flatMap { cardDataCipher ->
                requestCardBinding(payer.oauthToken, cardDataCipher)
            }
            .flatMap { cardBinding ->
                requestBindingVerification(cardBinding)
            }
            .flatMap { bindingVerification ->
                startStatusPolling(bindingVerification, callback)
            }
    }

    private fun requestCardBinding(
        oAuthToken: String,
        cardDataCipher: EncryptedCardData
    ): Promise<BindingInfo> {
        if (isCancelled()) {
            return Promises.reject(CardBindingServiceError.cancelled())
        }

        val request = BindingRequest(
            oAuthToken = oAuthToken,
            serviceToken = serviceToken,
            hashAlgorithm = cardDataCipher.hashAlgorithm,
            dataEncryptedBase64 = cardDataCipher.dataEncryptedBase64,
            bindToRegion = regionId
        )
        return Metrics.eventCatalog().cardBindingRequested().track(diehardBackendApi.fetchCardBinding(request))
    }

    private fun pollUntilDone(
        purchaseToken: String,
        pollingHandler: PollingHandler
    ): Promise<CardId> {
        if (isCancelled()) {
            return Promises.reject(CardBindingServiceError.cancelled())
        }

        // The same token is passed to the poller so that cancel() can stop polling part-way; the
        // interval and the timeout come from pollingConfig.
        val pollingParams = PollingParams(
            null,
            intervalPolicy = IntervalPolicy(pollingConfig.intervalMs),
            timeoutMs = pollingConfig.timeoutMs,
            cancellationToken = cancellationToken
        )

        // Repeats fetchStatus for the purchase token and lets the handler decide when a response
        // is final; a success is mapped to a CardId, and any failure goes through
        // PollingErrorMapper.
        return Polling
            .poll(
                source = { diehardBackendApi.fetchStatus(CheckPaymentRequest(purchaseToken)) },
                resolver = pollingHandler::handle,
                pollingParams = pollingParams
            )
            .map(CardIdMapper)
            .flatRecover(PollingErrorMapper)
    }

    private fun encryptCardData(card: CardData): Result<String> {
        // Builds the plain card JSON that is encrypted later; this step only serializes and does
        // no encryption itself.
        val cardJson = JsonObject()
            .put("cvn", card.cvn)
            .put("card_number", card.cardNumber)
            .put("expiration_year", card.expirationYear)
            .put("expiration_month", card.expirationMonth)
        return serializer.serialize(cardJson)
    }

    private fun startStatusPolling(
        bindingVerification: PurchaseInfo,
        callback: ThreeDsCallback
    ): Promise<CardId> {
        if (isCancelled()) {
            return Promises.reject(CardBindingServiceError.cancelled())
        }

        Metrics.eventCatalog().statusPollingStarted().send()
        val pollingHandler = CallbackAdapter(callback)

        return Metrics.eventCatalog().pollingResult()
            .track(pollUntilDone(bindingVerification.purchaseToken, pollingHandler))
    }

    private fun requestBindingVerification(cardBinding: BindingInfo): Promise<PurchaseInfo> {
        if (isCancelled()) {
            return Promises.reject(CardBindingServiceError.cancelled())
        }

        Metrics.eventCatalog().verificationRequested().send()

        val request = VerifyBindingRequest(cardBinding.bindingId)

        return Metrics.eventCatalog().verificationResponse().track(mobileBackendApi.sendRequest(request))
    }

    private object CardIdMapper : (CardAuthResponse) -> CardId {
        override fun invoke(response: CardAuthResponse): CardId {
            // Prefixes the backend id, so a cardId of 42 becomes the string card-x42.
            return CardId("card-x" + response.cardId)
        }
    }

    private object PollingErrorMapper : (YSError) -> Promise<CardId> {
        override fun invoke(error: YSError): Promise<CardId> {
            LoggerRegistry.log("Check status polling failed: ${error.message}")
            // Recognizes the poller's cancellation by its message text, so callers see the same
            // cancelled error as from the checks before each step; any other error is passed on
            // unchanged.
            return if (error.message == "Polling cancelled") {
                Promises.reject(CardBindingServiceError.cancelled())
            } else {
                Promises.reject(error)
            }
        }
    }
}
