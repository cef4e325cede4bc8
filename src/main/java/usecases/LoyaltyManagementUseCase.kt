/*
 * Fetches loyalty data for a promo screen: merchant loyalty cards, program condition details,
 * segment conditions, offer configuration for card or referral activation, and promo code
 * validation. Most request methods launch a coroutine on Dispatchers.IO, create a Retrofit call,
 * store it in a field under the instance lock and enqueue it with a private Callback class. On a
 * successful response each callback delivers the body, transport errors go to onFailureResponse,
 * and other statuses go to authTokenManage.handleUnSuccessResult, whose onSuccess branch reissues
 * the same request with position raised by one. getSegmentConditions reads the cached card list at
 * the selected index, so it sends nothing until getLoyaltyCards has stored a list.
 */
package usecases

import app.auth2.AuthTokenProvider
import app.navigation2.WelvoLinNavigate
import app.money.model.CallFailureModel
import app.money.model.MoneyResponseModel
import app.network.ApiClient
import app.loyalty.MerchantProgram
import app.order2.OrderTypesCallback
import app.store.LoyaltyConditionDetails
import app.threadguard.RequestModule
import com.it.swip.log.LogManager
import com.it.swip.model.ApiResult
import com.it.swip.model.IntegrationConfig
import com.it.swip.model.PromoBanner
import presenters.PromoView
import promo.model.ActivatePromoCodeRequest
import promo.model.PromoCodeProgram
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import points.SegmentConditionsResponse as SegmentConditionDetails
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements PromoView by issuing network requests and routing their outcomes to caller-supplied
 * lambdas and an OrderTypesCallback.
 */
class LoyaltyManagementUseCase(
    private val authTokenManage: AuthTokenProvider
) : PromoView {

    /**
     * The latest call of each kind is kept here only so reset can cancel it.
     */
    private var detailsCall: Call<LoyaltyConditionDetails>? = null
    private var offerCall: Call<IntegrationConfig>? = null
    private var loyaltyCardsCall: Call<List<MerchantProgram>>? = null
    private var promoCodeCall: Call<PromoCodeProgram>? = null
    /**
     * Null until a successful card response arrives, and stays null if that response has no body.
     */
    private var cards: List<MerchantProgram>? = null
    /**
     * Starts at 0, so getSegmentConditions uses the first card if selectPromo was never called;
     * selectPromo stores the position as given.
     */
    private var selectedIndex = 0

    /**
     * Cancels the requests that are still running. The lock matches the one held while each call
     * is created and enqueued, so reset sees either the previous call or the new one, never a
     * half-finished assignment.
     */
    override fun reset() {
        synchronized(this) {
            loyaltyCardsCall?.cancel()
            detailsCall?.cancel()
            offerCall?.cancel()
        }
        // promoCodeCall is also written outside the lock in validatePromoCode and is cancelled
        // after the lock is released.
        promoCodeCall?.cancel()
    }

    override val selectedPromoIndex get() = selectedIndex

    override fun navigateToActivateCard(
        merchantId: String,
        position: Int,
        navigateToWelvoLin: (WelvoLinNavigate) -> Unit,
        callback: OrderTypesCallback
    ) {
        // The lock is held only while the call is created and enqueued, because enqueue returns at
        // once and the result arrives later on the callback.
        CoroutineScope(Dispatchers.IO).launch {
            synchronized(this@LoyaltyManagementUseCase) {
                // offerCall is shared with navigateToActivateReferralCard, so a newer offer
                // request replaces the reference and reset can cancel only the most recent one.
                offerCall = ApiClient.endpoint.getOffer(merchantId)
                offerCall?.enqueue(
                    ActivateCardOfferCallback(
                        navigateToWelvoLin,
                        merchantId,
                        this@LoyaltyManagementUseCase,
                        position,
                        callback
                    )
                )
            }
        }
    }

    override fun getLoyaltyCards(position: Int, callback: OrderTypesCallback) {
        // Only this method installs a handler; it logs exceptions thrown inside the launched
        // block, such as from creating or enqueuing the call.
        val coroutineExceptionHandler = LoyaltyCardsExceptionHandler()
        CoroutineScope(Dispatchers.IO).launch(coroutineExceptionHandler) {
            synchronized(this@LoyaltyManagementUseCase) {
                loyaltyCardsCall = ApiClient.endpoint.getMerchantLoyaltyCards()
                loyaltyCardsCall?.enqueue(
                    MerchantLoyaltyCardsCallback(
                        this@LoyaltyManagementUseCase,
                        callback,
                        position
                    )
                )
            }
        }
    }

    override fun selectPromo(position: Int) {
        selectedIndex = position
    }

    /**
     * Unlike the other requests, this one suspends the caller and returns the outcome through
     * RequestModule.download, tagged with the given label, instead of a Callback class.
     */
    override suspend fun validatePromoCode(promoCode: String): ApiResult<PromoCodeProgram> {
        val call = ApiClient.preOrderEndpoint.sendPromoCode(
            ActivatePromoCodeRequest(
                promoCode = promoCode
            )
        )
        // Stored before the download starts so reset can cancel it while it is in flight.
        promoCodeCall = call
        return RequestModule.download(call, "loyalty activatePromoCode")
    }

    override fun onPromoCardHelpClicked(
        promoBanner: PromoBanner,
        position: Int,
        showLoyaltyConditionDetailsBS: (LoyaltyConditionDetails, Boolean) -> Unit,
        callback: OrderTypesCallback
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            synchronized(this@LoyaltyManagementUseCase) {
                // Details are looked up by the banner's programId, and the banner itself goes to
                // the callback for its isCountBased flag.
                detailsCall = ApiClient.endpoint.getLoyaltyProgramDetails(promoBanner.programId)
                detailsCall?.enqueue(
                    LoyaltyProgramDetailsCallback(
                        showLoyaltyConditionDetailsBS,
                        promoBanner,
                        this@LoyaltyManagementUseCase,
                        position,
                        callback
                    )
                )
            }
        }
    }

    override val promoList get() = cards


    override fun getSegmentConditions(
        showSegmentConditionDetailsBS: (SegmentConditionDetails?) -> Unit,
        hideBS: () -> Unit,
        position: Int,
        callback: OrderTypesCallback
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // With no cached list the coroutine ends here without calling any lambda or callback.
            // Example: cards holds three programs and selectPromo(2) was called, so the third
            // program's merchantId is requested.
            val merchantProgram = promoList?.get(selectedPromoIndex)
            if (merchantProgram != null) {
                // This call is enqueued without being kept in a field, so reset does not cancel
                // it.
                ApiClient.endpoint.getSegmentConditions(merchantProgram.merchantId)
                    .enqueue(
                        SegmentConditionsCallback(
                            showSegmentConditionDetailsBS,
                            this@LoyaltyManagementUseCase,
                            position,
                            hideBS,
                            callback
                        )
                    )
            }
        }
    }

    override fun navigateToActivateReferralCard(
        merchantId: String?,
        referrerId: String?,
        position: Int,
        navigateToWelvoLin: (WelvoLinNavigate) -> Unit,
        callback: OrderTypesCallback
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            synchronized(this@LoyaltyManagementUseCase) {
                offerCall = ApiClient.endpoint.getOffer(merchantId)
                offerCall?.enqueue(
                    ActivateReferralOfferCallback(
                        navigateToWelvoLin,
                        merchantId,
                        referrerId,
                        this@LoyaltyManagementUseCase,
                        position,
                        callback
                    )
                )
            }
        }
    }

    /**
     * Shows segment conditions and calls hideBS on every error path, but not on success.
     */
    private class SegmentConditionsCallback(
        private val showSegmentConditionDetailsBS: (SegmentConditionDetails?) -> Unit,
        private val outer: LoyaltyManagementUseCase,
        private val position: Int,
        private val hideBS: () -> Unit,
        private val callback: OrderTypesCallback
    ) : Callback<SegmentConditionDetails> {

        override fun onFailure(call: Call<SegmentConditionDetails>, t: Throwable) {
            // Transport failures go to onFailureResponse, while non-2xx responses go to
            // onResponseUnsuccessful.
            callback.onFailureResponse(CallFailureModel(call, t))
            hideBS.invoke()
        }

        override fun onResponse(
            call: Call<SegmentConditionDetails>,
            response: Response<SegmentConditionDetails>
        ) {
            if (response.isSuccessful) {
                // The body may be null here, and the lambda accepts a nullable value.
                showSegmentConditionDetailsBS.invoke(response.body())
            } else {
                // On retry the request is reissued with position + 1. Example: the first attempt
                // carries 0, the reissued request carries 1, and a second failure passes 1 to
                // handleUnSuccessResult.
                outer.authTokenManage.handleUnSuccessResult(
                    response.code(),
                    position,
                    onSuccess = {
                        outer.getSegmentConditions(
                            showSegmentConditionDetailsBS,
                            hideBS,
                            position + 1,
                            callback
                        )
                    },
                    defaultHandle = {
                        callback.onResponseUnsuccessful(MoneyResponseModel(response))
                        hideBS.invoke()
                    }
                )
            }
        }
    }

    private class LoyaltyProgramDetailsCallback(
        private val showLoyaltyConditionDetailsBS: (LoyaltyConditionDetails, Boolean) -> Unit,
        private val promoBanner: PromoBanner,
        private val outer: LoyaltyManagementUseCase,
        private val position: Int,
        private val callback: OrderTypesCallback
    ) : Callback<LoyaltyConditionDetails> {

        override fun onFailure(call: Call<LoyaltyConditionDetails>, t: Throwable) {
            callback.onFailureResponse(CallFailureModel(call, t))
        }

        override fun onResponse(
            call: Call<LoyaltyConditionDetails>,
            response: Response<LoyaltyConditionDetails>
        ) {
            if (response.isSuccessful) {
                // A successful response with no body ends here silently: neither the lambda nor
                // the callback is called.
                val body = response.body() ?: return
                // The Boolean comes from the banner, not from the response.
                showLoyaltyConditionDetailsBS.invoke(body, promoBanner.isCountBased)
            } else {
                outer.authTokenManage.handleUnSuccessResult(
                    response.code(),
                    position,
                    onSuccess = {
                        outer.onPromoCardHelpClicked(
                            promoBanner,
                            position + 1,
                            showLoyaltyConditionDetailsBS,
                            callback
                        )
                    },
                    defaultHandle = {
                        callback.onResponseUnsuccessful(MoneyResponseModel(response))
                    }
                )
            }
        }
    }

    private class MerchantLoyaltyCardsCallback(
        private val outer: LoyaltyManagementUseCase,
        private val callback: OrderTypesCallback,
        private val position: Int
    ) : Callback<List<MerchantProgram>> {

        override fun onFailure(call: Call<List<MerchantProgram>>, t: Throwable) {
            // The message is Throwable.toString, which combines the exception class name with its
            // message.
            callback.showMessage(t.toString())
            callback.onFailureResponse(CallFailureModel(call, t))
        }

        override fun onResponse(
            call: Call<List<MerchantProgram>>,
            response: Response<List<MerchantProgram>>
        ) {
            if (response.isSuccessful) {
                // The body replaces any earlier list even when it is null, and setVisible(true)
                // runs in both cases.
                outer.cards = response.body()
                callback.setVisible(true)
            } else {
                outer.authTokenManage.handleUnSuccessResult(
                    response.code(),
                    position,
                    onSuccess = { outer.getLoyaltyCards(position + 1, callback) },
                    defaultHandle = {
                        callback.showMessage("")
                        callback.onResponseUnsuccessful(MoneyResponseModel(response))
                    }
                )
            }
        }
    }

    /**
     * A coroutine context element that acts as the CoroutineExceptionHandler for getLoyaltyCards;
     * it only logs the exception and notifies no callback.
     */
    private class LoyaltyCardsExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogManager.log("getLoyaltyCards error $exception")
        }
    }

    /**
     * Turns the merchant's offer configuration into a WelvoLinNavigate target for plain card
     * activation.
     */
    private class ActivateCardOfferCallback(
        private val navigateToWelvoLin: (WelvoLinNavigate) -> Unit,
        private val merchantId: String,
        private val outer: LoyaltyManagementUseCase,
        private val position: Int,
        private val callback: OrderTypesCallback
    ) : Callback<IntegrationConfig> {

        override fun onFailure(call: Call<IntegrationConfig>, t: Throwable) {
            callback.onFailureResponse(CallFailureModel(call, t))
        }

        override fun onResponse(
            call: Call<IntegrationConfig>,
            response: Response<IntegrationConfig>
        ) {
            if (response.isSuccessful) {
                // A null third argument means no referrer; the body is passed through even if it
                // is null.
                navigateToWelvoLin.invoke(WelvoLinNavigate(merchantId, response.body(), null))
            } else {
                outer.authTokenManage.handleUnSuccessResult(
                    response.code(),
                    position,
                    onSuccess = {
                        outer.navigateToActivateCard(
                            merchantId,
                            position + 1,
                            navigateToWelvoLin,
                            callback
                        )
                    },
                    defaultHandle = {
                        callback.onResponseUnsuccessful(MoneyResponseModel(response))
                    }
                )
            }
        }
    }

    /**
     * Works like ActivateCardOfferCallback, but it carries a nullable merchantId and a referrerId
     * into the navigation target.
     */
    private class ActivateReferralOfferCallback(
        private val navigateToWelvoLin: (WelvoLinNavigate) -> Unit,
        private val merchantId: String?,
        private val referrerId: String?,
        private val outer: LoyaltyManagementUseCase,
        private val position: Int,
        private val callback: OrderTypesCallback
    ) : Callback<IntegrationConfig> {

        override fun onFailure(call: Call<IntegrationConfig>, t: Throwable) {
            callback.onFailureResponse(CallFailureModel(call, t))
        }

        override fun onResponse(
            call: Call<IntegrationConfig>,
            response: Response<IntegrationConfig>
        ) {
            if (response.isSuccessful) {
                navigateToWelvoLin.invoke(
                    WelvoLinNavigate(
                        merchantId,
                        response.body(),
                        referrerId
                    )
                )
            } else {
                // Both ids go back unchanged so that the reissued request builds the same
                // navigation target.
                outer.authTokenManage.handleUnSuccessResult(
                    response.code(),
                    position,
                    onSuccess = {
                        outer.navigateToActivateReferralCard(
                            merchantId,
                            referrerId,
                            position + 1,
                            navigateToWelvoLin,
                            callback
                        )
                    },
                    defaultHandle = {
                        callback.onResponseUnsuccessful(MoneyResponseModel(response))
                    }
                )
            }
        }
    }
}
