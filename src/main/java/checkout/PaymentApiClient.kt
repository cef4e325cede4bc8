/*
 * Wraps one token-authenticated payment service session in callback-style methods for checkout,
 * card listing, single-card sync, payer profile lookup and payment validation. The constructor
 * builds a network stack from the environment's base URL and opens one session that every method
 * reuses. Each method starts an asynchronous request and delivers both success and error through
 * the results runner rather than calling the completion directly. validate differs from the
 * others: it reports non-fatal API errors as a successful ValidationError value, and only fatal
 * errors arrive as a failure.
 */
package checkout

import app.async.MoshiJsonSerializer
import app.async.NetworkConfig
import app.async.DefaultNetwork
import app.card.CheckoutRequest
import app.card.PaymentService
import app.card.PaymentServiceFactory
import app.card.SyncUserCardRequest
import app.card.UserCardsRequest
import app.card.UserInfoRequest
import app.card.ValidateRequest
import com.yandex.pay.core.data.Merchant
import com.yandex.pay.core.data.PaymentCheckoutResult
import com.yandex.xplat.yandex.pay.APIError
import core.ResultsRunner
import core.isFatal
import core.toThrowable
import java.net.URL
import app.checkout.CardArt
import app.checkout.CardInfo
import app.checkout.PaymentSheet
import app.checkout.ValidationError

/**
 * The merchant given here is attached to every checkout and validate request that this client
 * sends.
 */
class PaymentApiClient internal constructor(
    token: String,
    networkConfig: NetworkConfig,
    environment: Environment,
    private val merchant: Merchant,
    private val resultsRunner: ResultsRunner,
) {

    private val api: PaymentServiceFactory
    private val session: PaymentService

    init {
        // The network layer and the service factory share one serializer instance.
        val serializer = MoshiJsonSerializer()
        api = PaymentServiceFactory(
            network = DefaultNetwork(
                baseUrl = URL(environment.baseUrl),
                networkConfig = networkConfig,
                jsonSerializer = serializer
            ),
            serializer = serializer,
        )
        // A single session is created per client and holds the caller's OAuth token, with
        // defaultUid left null.
        session = api.createService(oauthToken = token, defaultUid = null)
    }

    /**
     * Charge a payment with the specified card id
     */
    fun pay(
        cardId: String,
        paymentSheet: PaymentSheet,
        completion: (Result<PaymentCheckoutResult>) -> Unit
    ) {
        session
            .checkout(CheckoutRequest(cardId, merchant, paymentSheet.toRequest()))
            .map {
                resultsRunner.post {
                    // The raw checkout response is converted to the public PaymentCheckoutResult
                    // type before it is delivered.
                    completion.invoke(Result.success(PaymentCheckoutResult.fromCheckoutResult(it)))
                }
            }
            .done {
                resultsRunner.post {
                    completion.invoke(Result.failure(toThrowable(it)))
                }
            }
    }

    /**
     * Returns all payment methods associated with user's account
     */
    fun getCards(
        completion: (Result<List<CardInfo>>) -> Unit
    ) {
        session
            .userCards(UserCardsRequest())
            .map { res ->
                resultsRunner.post {
                    // Each transport card is converted inside the posted block, so the conversion
                    // runs wherever resultsRunner executes it.
                    val cards: List<CardInfo> = res.cards.map { CardInfo.fromXplat(it) }
                    completion(Result.success(cards))
                }
            }
            .done {
                resultsRunner.post {
                    completion(Result.failure(toThrowable(it)))
                }
            }
    }

    /**
     * Returns information about payer
     */
    fun getPayerInfo(
        completion: (Result<CardArt.UrlArt>) -> Unit
    ) {
        session
            .userProfile(UserInfoRequest())
            .map { res ->
                resultsRunner.post {
                    // The payer profile response is converted to URL-based card art, which is all
                    // this method returns.
                    completion(Result.success(CardArt.fromXplat(res)))
                }
            }
            .done {
                resultsRunner.post {
                    completion(Result.failure(toThrowable(it)))
                }
            }
    }

    /**
     * Returns payment method with specified id
     */
    fun getCard(
        cardId: String,
        completion: (Result<CardInfo>) -> Unit
    ) {
        session
            .syncUserCard(SyncUserCardRequest(cardId))
            .map { res ->
                resultsRunner.post {
                    // The sync response wraps the single requested card, and only that card is
                    // converted and returned.
                    completion(Result.success(CardInfo.fromXplat(res.card)))
                }
            }
            .done {
                resultsRunner.post {
                    completion(Result.failure(toThrowable(it)))
                }
            }
    }

    /**
     * Checks if payment is valid.
     */
    fun validate(
        paymentSheet: PaymentSheet,
        completion: (Result<ValidationError>) -> Unit
    ) {
        session.validate(ValidateRequest(merchant, paymentSheet.toRequest()))
            .map {
                resultsRunner.post {
                    // Any successful validation response maps to ValidationError.OK, whatever its
                    // content.
                    completion.invoke(Result.success(ValidationError.OK))
                }
            }
            .done {
                resultsRunner.post {
                    // Errors that isFatal flags are reported as failures and stop here. All other
                    // errors become a validation result.
                    if (isFatal(it)) {
                        completion.invoke(Result.failure(toThrowable(it)))
                        return@post
                    }
                    // The desc of an APIError is treated as the validation error code. A
                    // non-APIError error or a missing desc falls through to
                    // UnknownValidationProblem.
                    val code = (it as? APIError)?.desc
                    val errorResult = code?.let { ValidationError.fromErrorCode(it) }
                        ?: ValidationError.UnknownValidationProblem
                    // Validation problems arrive as Result.success, so callers can tell them apart
                    // from transport or fatal failures.
                    completion.invoke(Result.success(errorResult))
                }
            }
    }
}
