/*
 * Holds the state behind an order screen: the user's payment cards and which one is chosen, a
 * collapsible list of order positions, loyalty data, and the network calls for store data, time
 * slots, validation, payment, cancellation, pickup time, promo codes and deferred-payment polling.
 * Cards flow from the local card repository into the in-memory paymentCards list, where
 * availability flags mark some as blocked, and then a default is picked into selectedCardLiveData.
 * Most request methods return a fresh LiveData at once, fill it with loading and then a success or
 * error Resource from a viewModelScope coroutine, and turn a null body into an error. Payment goes
 * through loadOrderWithValidation, which checks the order before calling payOrder, and deferred
 * payments are polled by a single cancellable job.
 */
package com.it.swip.ui.activity.order_activity

import app.analytics.Analytics
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import payments.CloudPaymentsRepo
import com.it.swip.R
import com.it.swip.api.main_repo.order.IPayableOrderRepo
import com.it.swip.log.LogManager as AppLogger
import com.it.swip.model.ActionEvent
import com.it.swip.model.ApiResult
import com.it.swip.model.DeliveryPurchaseUiModel
import com.it.swip.model.OrderLightModel
import com.it.swip.model.dto.ui_states.Resource
import com.it.swip.model.payment_cards.PaymentCard
import com.it.swip.model.pre_order_delivery.order.DeliveryPurchase
import app.display.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loyalty.OrderState
import app.threadguard.RequestModule
import app.pickup.model.OrderValidationError
import app.pickup.model.TimeSlotModel
import payment.PaymentCardRepository
import app.pickup.PickupTimeUpdateResponse
import app.preorder.PreOrderApi
import promo.model.ActivatePromoCodeRequest
import promo.model.PromoCodeProgram
import app.request2.CardSessionRequest
import app.request2.CryptogramRequest
import app.request2.FeedbackRequest
import app.request2.PaymentRequest
import app.store.DeferredPaymentStatus
import app.order2.MerchantsStoresModel as MerchantStore
import app.store.OrderPaymentResponse
import payments.repo.PaymentCardRepo
import com.it.swip.model.ActionEvent as StopVendingRequest
import app.pickup.PickupTimeUpdateRequest
import retrofit2.Response
import com.it.swip.model.dto.ui_states.UIState

/**
 * The four Boolean flags are fixed for the life of the view model; they decide which special cards
 * (ggl, sbp, cash) are blocked and which card becomes the default.
 */
class OrderActivityViewModel(private val orderRepo: PreOrderApi,
                             internal val payableOrderRepo: IPayableOrderRepo,
                             private val userProfileRepo: PaymentCardRepo,
                             internal val cloudPaymentsRepo: CloudPaymentsRepo,
                             private val userPaymentCardsRepo: PaymentCardRepository,
                             private val isGooglePlayAvailable: Boolean,
                             private val isSbpAvailable: Boolean,
                             private val isCashAvailable: Boolean,
                             private val isPreOrder: Boolean
) : ViewModel() {
    /**
     * buttonVisibleState holds View.VISIBLE or View.GONE, and orders is the possibly trimmed list
     * built by limitDeliveryPurchases.
     */
    data class OrderPositionState(val orders: List<DeliveryPurchaseUiModel>, val buttonText: String, val buttonVisibleState: Int)
    
    /**
     * In-memory card list filled from the repository in init and again by loadUserPaymentCards.
     * Blocked and default flags are set on these objects, not written back.
     */
    private val paymentCards = mutableListOf<PaymentCard>()
    /**
     * A null value means no card is chosen; it is written only through applySelectedCard, so the
     * default flags on paymentCards stay in step with it.
     */
    private val selectedCardLiveData = MutableLiveData<PaymentCard?>()
    private val orderPositionStateLiveData = MutableLiveData<OrderPositionState>()
    
    /**
     * Cap on the number of positions shown when the list is in its expanded state; also exposed
     * through getMaxVisibleOrders.
     */
    private val maxVisibleOrders = 5
    /**
     * Flipped on every updatePositionState call and read by limitDeliveryPurchases; it starts
     * false, so the first call turns it true.
     */
    private var expanded = false
    private val loyaltyCalcDataLiveData = MutableLiveData<OrderState>()
    /**
     * The current deferred-status polling job, kept so a new checkDeferredStatus call can cancel
     * the old one and only one poll runs at a time.
     */
    private var deferredJob: Job? = null
    
    /**
     * The default card is chosen only after the card list is filled, because
     * getDefaultPaymentCardFromOrder searches paymentCards.
     */
    init {
        fillUserPaymentCardsFromDataBase {
            getDefaultPaymentCardFromOrder()
        }
    }
    
    /**
     * Reads the stored cards on the IO dispatcher, rebuilds paymentCards on the main thread, and
     * then runs the callback; any other data in paymentCards is replaced.
     */
    private fun fillUserPaymentCardsFromDataBase(onTaskFinished: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // When Google Play is unavailable, ggl is passed as the id to exclude from the stored
            // cards.
            val exceptId = if (isGooglePlayAvailable) null else "ggl"
            val allCards: List<PaymentCard> = userPaymentCardsRepo.fetchCardsExcluding(exceptId ?: "")
            // withContext suspends until this block ends, so the callback below always sees the
            // rebuilt list; the callback itself then runs back on the IO dispatcher, which is why
            // loadUserPaymentCards uses postValue in it.
            withContext(Dispatchers.Main) {
            paymentCards.clear()
            allCards.forEach {
                val newCard = it.clone()
                paymentCards.add(newCard)
            }
            if (paymentCards.isEmpty()) {
                AppLogger.log("User payment cards list is empty!")
            } else {
                // Blocking rules: ggl is blocked when Google Play is unavailable, sbp when SBP is
                // unavailable, and cash when cash is unavailable or the order is a pre-order; for
                // example a pre-order with isCashAvailable true still blocks cash. Other ids are
                // left as stored.
                paymentCards.forEach { paymentCard ->
                    when(paymentCard.idText) {
                        "ggl" -> paymentCard.setBlockedCard(!isGooglePlayAvailable)
                        "sbp" -> paymentCard.setBlockedCard(!isSbpAvailable)
                        "cash" -> paymentCard.setBlockedCard(!isCashAvailable || isPreOrder)
                    }
                }
            }
            
            }
            //It must be the last!
            onTaskFinished()
        }
    }
    
    /**
     * Picks the first card in list order whose id passes the predicate and stops there; if none
     * passes, the current selection is left unchanged.
     */
    private fun findCorrectCard(isCorrectCard: (String) -> Boolean) {
        Analytics.tag("qa_user").log("findCorrectCard")
        for (card in paymentCards) {
            val cardId = card.idText
            val isCorrectCard = isCorrectCard.invoke(cardId)
            Analytics.tag("qa_user").log("findCorrectCard cardId ${card.idText} isCorrectCard $isCorrectCard")
            if (isCorrectCard) {
                setChosenCard(card)
                break
            }
        }
    }
    
    /**
     * Used for the pre-order default: for ids cash, sbp and, say, a bank card id, only the bank
     * card passes.
     */
    private fun isNotCashOrSbp(cardId: String) = cardId != "cash" && cardId != "sbp"
    private fun isSbp(cardId: String) = cardId == "sbp"
    
    
    fun getSelectedCard(): PaymentCard? {
        return selectedCardLiveData.value
    }
    
    fun getSelectedCardLiveData(): LiveData<PaymentCard?> {
        return selectedCardLiveData
    }
    
    /**
     * The returned LiveData goes loading, then success with the store, or error when the HTTP code
     * is not successful, the body is null, or the call throws.
     */
    fun getMerchantStore(merchantId: String, storeId: String): LiveData<Resource<MerchantStore>> {
        val resultLiveData = MutableLiveData<Resource<MerchantStore>>()
        viewModelScope.launch {
            resultLiveData.value = Resource.loading()
            kotlin.runCatching {
                val response = orderRepo.getMerchantStore(merchantId, storeId)
                AppLogger.log("getMerchantStore response ${response.code()}")
        
                if (response.isSuccessful) {
                    val merchantStore = response.body()
                    if (merchantStore == null) {
                        resultLiveData.value = Resource.error("getMerchantStore error ${response.code()}")
                    } else {
                        resultLiveData.value = Resource.success(merchantStore)
                    }
                } else {
                    resultLiveData.value = Resource.error("getMerchantStore error ${response.code()}")
                }
            }.onFailure {
                resultLiveData.value = Resource.error("getMerchantStore $it")
            }
        }
        return resultLiveData
    }
    
    /**
     * Chooses the default card. isAddChosenCard is true only for a pre-order with SBP available,
     * when the repository has cards, is not empty, is not loaded and has sync off; then the
     * repository default wins. Otherwise a pre-order with SBP that is not adding a card picks sbp,
     * any other pre-order picks the first card that is neither cash nor sbp, and a normal order
     * takes the repository default. Example: pre-order, SBP available, isAddCard true,
     * isAddChosenCard false gives the first non-cash, non-sbp card.
     */
    fun getDefaultPaymentCardFromOrder(isAddCard: Boolean = false) {
        Analytics.tag("qa_user").log("getDefaultPaymentCardFromOrder isAddCard $isAddCard")
        viewModelScope.launch {
            val isHasAnyRealCard = userPaymentCardsRepo.hasCards()
            val isAddChosenCard = isPreOrder && isSbpAvailable && isHasAnyRealCard && !userPaymentCardsRepo.isEmpty() && !userPaymentCardsRepo.isLoaded() && !userPaymentCardsRepo.isSyncEnabled()
            AppLogger.log("getDefaultPaymentCardFromOrder isHasAnyRealCard $isHasAnyRealCard isAddChosenCard $isAddChosenCard isPreOrder $isPreOrder isSbpAvailable $isSbpAvailable", tag = "qa_user")
            
            if (!isAddChosenCard) {
                if (isPreOrder && !isAddCard && isSbpAvailable) {
                    //default card for preOrder with SBP, unless a card is being added, is SBP
                    findCorrectCard { cardId -> isSbp(cardId) }
                } else if (isPreOrder) {
                    //default card for preOrder is any card except cash or SBP
                    findCorrectCard { cardId -> isNotCashOrSbp(cardId) }
                } else {
                    setChosenCard(userPaymentCardsRepo.getDefaultCard())
                }
            } else {
                setChosenCard(userPaymentCardsRepo.getDefaultCard())
            }
        }
    }
    
    /**
     * Returns the positions to show paired with the full count. Only in the expanded state is the
     * list cut to maxVisibleOrders: 8 positions give (first 5, 8) when expanded and (all 8, 8)
     * otherwise; a null list gives (empty, 0).
     */
    private fun limitDeliveryPurchases(deliveryPurchases: List<DeliveryPurchase>?): Pair<List<DeliveryPurchaseUiModel>, Int> {
        return if (deliveryPurchases != null) {
            val items = AppHelper.toPurchaseItems(deliveryPurchases)
            val size = items.size
            if (expanded) {
                if (items.size > maxVisibleOrders)
                    Pair(items.take(maxVisibleOrders), size)
                else Pair(items, size)
            } else Pair(items, size)
        } else {
            Pair(listOf(), 0)
        }
    }
    
    fun getLoyaltyCalcDataLiveData(): LiveData<OrderState> = loyaltyCalcDataLiveData
    
    /**
     * Returns the mutable LiveData itself, so callers can also set its value.
     */
    fun getOrderPositionStateLiveData() = orderPositionStateLiveData

    /**
     * Both callbacks are called on the IO dispatcher, so a caller that touches views must switch
     * to the main thread itself; a null body, an unsuccessful code and a thrown exception all go
     * to onError.
     */
    fun getTimeSlots(merchantId: String, storeId: String, onSuccess: (List<TimeSlotModel>) -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = orderRepo.getTimeSlots(merchantId, storeId)
                AppLogger.log("getTimeSlots response ${response.code()}", tag = "qa_user")

                if (response.isSuccessful) {
                    val timeSlots = response.body()
                    if (timeSlots == null) {
                        onError(Throwable("getTimeSlots is null error ${response.code()}"))
                    } else {
                        onSuccess(timeSlots.toList())
                    }
                } else {
                    onError(Throwable("getTimeSlots error ${response.code()}"))
                }
            } catch (e: Exception) {
                onError(Throwable("getTimeSlots $e"))
            }
        }
    }

    /**
     * Returns the live internal list, not a copy, so its contents change when the cards are
     * reloaded.
     */
    fun getPaymentCards(): List<PaymentCard> = paymentCards

    fun getMaxVisibleOrders() = maxVisibleOrders

    // Payment used by loadOrderWithValidation once the order has been checked
    private fun payOrder(orderId: String, request: PaymentRequest): LiveData<Resource<OrderPaymentResponse>> {
        // Loading is set inside the coroutine, so an observer sees it only once the coroutine
        // runs; errors carry the HTTP code or the thrown exception text.
        val resultLiveData = MutableLiveData<Resource<OrderPaymentResponse>>()
        viewModelScope.launch {
            resultLiveData.value = Resource.loading()
            kotlin.runCatching {
                val response = paymentOrderFetch(orderId, request)
                AppLogger.log("payOrder response ${response.code()}")

                if (response.isSuccessful) {
                    val orderState = response.body()
                    if (orderState == null) {
                        resultLiveData.value = Resource.error("payOrder error ${response.code()}")
                    } else {
                        resultLiveData.value = Resource.success(orderState)
                    }
                } else {
                    resultLiveData.value = Resource.error("payOrder error ${response.code()}")
                }
            }.onFailure {
                resultLiveData.value = Resource.error("payOrder $it")
            }
        }
        return resultLiveData
    }

    /**
     * Sends the cryptogram (orders/{id}/cryptogram-payments). Log and error texts use the payOrder
     * prefix.
     */
    fun fetchOrderStatus(orderId: String, request: CryptogramRequest): LiveData<Resource<OrderPaymentResponse>> {
        val resultLiveData = MutableLiveData<Resource<OrderPaymentResponse>>()
        viewModelScope.launch {
            resultLiveData.value = Resource.loading()
            kotlin.runCatching {
                val response = payableOrderRepo.submitCryptogram(orderId, request)
                AppLogger.log("payOrder response ${response.code()}")
    
                if (response.isSuccessful) {
                    val orderState = response.body()
                    // A successful response with no body is still reported as an error with its
                    // code.
                    if (orderState == null) {
                        resultLiveData.value = Resource.error("payOrder error ${response.code()}")
                    } else {
                        resultLiveData.value = Resource.success(orderState)
                    }
                } else {
                    resultLiveData.value = Resource.error("payOrder error ${response.code()}")
                }
            }.onFailure {
                resultLiveData.value = Resource.error("payOrder $it")
            }
        }
        return resultLiveData
    }
    
    /**
     * With a null request the LiveData is returned without any value, so observers receive
     * nothing. The call goes through recalcPointsCall, the createPayment request.
     */
    fun fetchOrders(request: CardSessionRequest?): LiveData<Resource<OrderLightModel>> {
        val resultLiveData = MutableLiveData<Resource<OrderLightModel>>()
        if (request == null) return resultLiveData
        
        viewModelScope.launch {
            resultLiveData.value = Resource.loading()
            kotlin.runCatching {
                val response = recalcPointsCall(request)
                AppLogger.log("recalculateOrdersPoints response ${response.code()}")
        
                if (response.isSuccessful) {
                    val orderLightModel = response.body()
                    if (orderLightModel == null) {
                        resultLiveData.value = Resource.error("order request error ${response.code()}")
                    } else {
                        resultLiveData.value = Resource.success(orderLightModel)
                    }
                } else {
                    resultLiveData.value = Resource.error("order request error ${response.code()}")
                }
            }.onFailure {
                resultLiveData.value = Resource.error("order request $it")
            }
        }
        return resultLiveData
    }
    
    /**
     * Clears the default flag on every card, then sets it on each card whose idText equals the
     * chosen one, so two cards with the same id would both be flagged. Sets LiveData.value, so it
     * must run on the main thread.
     */
    private fun applySelectedCard(card: PaymentCard?) {
        Analytics.tag("qa_user").log("selectCard card $card")
        selectedCardLiveData.value = card
        paymentCards.forEach {
            it.setDefaultCard(false)
        }
        if (card != null) {
            paymentCards.forEach {
                it.setDefaultCard(it.idText == card.idText)
            }
        }
    }
    
    /**
     * Saving is fire-and-forget: no result is returned and a failure is not reported to the
     * caller.
     */
    fun saveSelectedCard(card: PaymentCard) {
        viewModelScope.launch {
            userPaymentCardsRepo.addCard(card)
        }
    }
    
    /**
     * A null card clears the selection and all default flags but saves nothing.
     */
    fun setChosenCard(card: PaymentCard?) {
        Analytics.tag("qa_user").log("setChosenCard card $card")
        applySelectedCard(card)
        if (card != null) {
            saveSelectedCard(card)
        }
    }
    
    /**
     * Sends a cancelPayment request; success depends only on the HTTP code, the body is ignored,
     * and a null request returns a LiveData that never gets a value.
     */
    fun submitOrderRequest(request: ActionEvent?): LiveData<Resource<Void>> {
        val resultLiveData = MutableLiveData<Resource<Void>>()
        if(request == null) return resultLiveData
        viewModelScope.launch {
            resultLiveData.value = Resource.loading()
            kotlin.runCatching {
                val response = stopVendingCall(request)
                if(response.isSuccessful){
                    resultLiveData.value = Resource.success()
                }else{
                    resultLiveData.value = Resource.error("order stopVending error")
                }
            }.onFailure {
                resultLiveData.value = Resource.error("order stopVending $it")
            }
        }
        return resultLiveData
    }
    
    /**
     * Sends confirmPayment with the feedback request and reports success or failure by HTTP code
     * only; a null request gives a LiveData with no value.
     */
    fun sendOrderRequest(request: FeedbackRequest?): LiveData<Resource<Void>> {
        val resultLiveData = MutableLiveData<Resource<Void>>()
        if(request == null) return resultLiveData
        
        viewModelScope.launch {
            resultLiveData.value = Resource.loading()
            kotlin.runCatching {
                val response = payableOrderRepo.confirmPayment(request)
                if(response.isSuccessful){
                    resultLiveData.value = Resource.success()
                }else{
                    resultLiveData.value = Resource.error("order routineSendFeedback error")
                }
            }.onFailure {
                resultLiveData.value = Resource.error("order routineSendFeedback $it")
            }
        }
        return resultLiveData
    }
    
    /**
     * Refreshes cards from the server: the local store is cleared, the server cards saved, and
     * paymentCards rebuilt from the store. Success is posted only after that rebuild and carries
     * the server list, which can differ from paymentCards because the ggl card may be excluded
     * there.
     */
    fun loadUserPaymentCards(): LiveData<Resource<List<PaymentCard>>> {
        val resultLiveData = MutableLiveData<Resource<List<PaymentCard>>>()
        viewModelScope.launch {
            resultLiveData.value = Resource.loading()
            kotlin.runCatching {
                val response = userProfileRepo.getPaymentCards()
                AppLogger.log("getUserPaymentCards response ${response.code()}")
        
                if (response.isSuccessful) {
                    userPaymentCardsRepo.clearCards()
                    
                    val paymentCardsData = mutableListOf<PaymentCard>()
                    // A null body leaves paymentCardsData empty, so the local store ends up
                    // cleared with nothing saved.
                    response.body()?.forEach { card ->
                        paymentCardsData.add(card)
                    }
                    userPaymentCardsRepo.saveCards(paymentCardsData)
                    // The in-memory list is rebuilt from the stored cards before the result is given.
                    paymentCards.clear()
                    fillUserPaymentCardsFromDataBase { resultLiveData.postValue(Resource.success(paymentCardsData)) }
                } else {
                    resultLiveData.value = Resource.error("getUserPaymentCards error ${response.code()}")
                }
            }.onFailure {
                resultLiveData.value = Resource.error("getUserPaymentCards $it")
            }
        }
        return resultLiveData
    }
    
    /**
     * Does nothing unless isFiscalMode is true or isHard is set; a null isFiscalMode counts as not
     * fiscal. Errors are only logged, so the LiveData keeps its previous value on failure.
     */
    fun updateLoyaltyCalcData(orderId: String, isFiscalMode: Boolean?, isHard: Boolean) {
        if (isFiscalMode != true && !isHard) return
        viewModelScope.launch {
            try {
                val response = orderRepo.updateLoyaltyCalcData(orderId)
                if (!response.isSuccessful) {
                    throw Exception("updateLoyaltyCalcData error code ${response.code()} message ${response.message()}")
                }
                val newCalcData = response.body() ?: throw Exception("updateLoyaltyCalcData newCalcData == null")
                loyaltyCalcDataLiveData.value = newCalcData
            } catch (e: Exception) {
                AppLogger.log("updateLoyaltyCalcData error $e")
            }
        }
    }
    
    /**
     * On success the Resource may carry a null body; on failure the error text includes the code
     * and the error body as a string.
     */
    fun updatePickupTime(orderId: String, pickupTime: String): LiveData<Resource<PickupTimeUpdateResponse>> {
        val resultLiveData = MutableLiveData<Resource<PickupTimeUpdateResponse>>()
        viewModelScope.launch(block = {
            resultLiveData.value = Resource.loading()
            try {
                val pickupTimeUpdateResponse = updatePickupTimeCall(orderId, pickupTime)
                if (pickupTimeUpdateResponse.isSuccessful) {
                    resultLiveData.value = Resource.success(pickupTimeUpdateResponse.body())
                } else {
                    resultLiveData.value = Resource.error("updatePickupTime ${pickupTimeUpdateResponse.code()} ${pickupTimeUpdateResponse.errorBody()?.string()} ")
                }
            } catch (exception: Exception) {
                resultLiveData.value = Resource.error("updatePickupTime ${exception.message}")
            }
        })
        return resultLiveData
    }
    
    /**
     * Builds the promo-code call from ApiClient directly, not from the injected repositories, and
     * hands it to RequestModule.download with a label for that request.
     */
    suspend fun activatePromoCode(promoCode: String): ApiResult<PromoCodeProgram> {
        val apiCall = ApiClient.preOrderEndpoint.sendPromoCode(ActivatePromoCodeRequest(promoCode))
        return RequestModule.download(apiCall, "order activatePromoCode")
    }
    
    /**
     * The flow is cold: each collection runs the promo-code request again and emits one result.
     */
    fun activatePromoCodes(promoCode: String): Flow<ApiResult<PromoCodeProgram>> {
        return flow {
            emit(activatePromoCode(promoCode))
        }
    }
    
    /**
     * Flips expanded first and then builds the state, so the first call renders the expanded
     * state. Example: 8 positions, expanded now true, gives the first 5, the button visible, and
     * the all_positions text with 8; the next call gives all 8 and the hide text. With 5 or fewer
     * positions the button is gone.
     */
    fun updatePositionState(context: Context, deliveryPurchases: List<DeliveryPurchase>) {
        expanded = !expanded
        val purchasePair = limitDeliveryPurchases(deliveryPurchases)
        val buttonTextState = if (purchasePair.second > maxVisibleOrders) View.VISIBLE else View.GONE
        val buttonText = if (expanded) context.getString(R.string.all_positions, purchasePair.second.toString()) else context.getString(R.string.hide)
        val loadingState = OrderPositionState(purchasePair.first, buttonText, buttonTextState)
        orderPositionStateLiveData.value = loadingState
    }
    
    /**
     * Three outcomes: a failed check (exception or unsuccessful code) is passed to onSuccess as a
     * LiveData already holding an error; no validation error starts payOrder and passes its
     * LiveData to onSuccess; a validation error calls onFailure with it. Without validation both
     * values are null and the order is paid directly.
     */
    fun loadOrderWithValidation(
        orderId: String,
        request: PaymentRequest,
        isNeedValidation: Boolean,
        onSuccess: (LiveData<Resource<OrderPaymentResponse>>) -> Unit,
        onFailure: (Throwable, OrderValidationError) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // execute() is a blocking call, so it runs on the IO dispatcher; runCatching keeps a
            // thrown exception as a Result.
            val validationResponse = if (isNeedValidation) kotlin.runCatching { payableOrderRepo.checkCorrectOrder(orderId).execute() } else null
            val validationError = validationResponse?.getOrNull()?.body()?.validationError
            // The exception text wins over a bad HTTP code; a successful response gives null here,
            // so a successful check with no body also leads to payment.
            val checkFailure = validationResponse?.let { result -> result.exceptionOrNull()?.toString() ?: result.getOrNull()?.takeIf { !it.isSuccessful }?.let { "error ${it.code()}" } }
            // Callbacks run on the main thread, and payOrder sets LiveData values from a
            // viewModelScope coroutine.
            withContext(Dispatchers.Main) {
                if (checkFailure != null) {
                    onSuccess(MutableLiveData<Resource<OrderPaymentResponse>>().apply { value = Resource.error("validateOrder $checkFailure") })
                } else if (validationError == null) {
                    onSuccess(payOrder(orderId, request))
                } else {
                    onFailure(Throwable("validateOrder error"), validationError)
                }
            }
        }
    }

    /**
     * A null id returns an empty LiveData and leaves any running poll untouched.
     */
    fun checkDeferredStatus(deferredId: String?): LiveData<Resource<DeferredPaymentStatus>> {
        val resultLiveData = MutableLiveData<Resource<DeferredPaymentStatus>>()
        if (deferredId == null) return resultLiveData

        try {
            deferredJob?.cancel()
        } catch (e: Exception) {
            AppLogger.log("checkDeferredStatusLiveData error $e")
        }

        // Polls once a second and posts each result; the loop ends only when the status body
        // reports success or error, or the job is cancelled. Unsuccessful codes and null bodies
        // keep the loop going.
        deferredJob = viewModelScope.launch {
            kotlin.runCatching {
                do {
                    val response = payableOrderRepo.getPaymentStatus(deferredId)
                    AppLogger.log("checkDeferredStatus response ${response.code()}", tag = "qa_user")

                    if (response.isSuccessful) {
                        val deferredResult = response.body()
                        if (deferredResult == null) {
                            resultLiveData.value = Resource.error("deferred checkDeferredStatus error ${response.code()}")
                        } else {
                            resultLiveData.value = Resource.success(deferredResult)
                        }
                    } else {
                        resultLiveData.value = Resource.error("deferred checkDeferredStatus error ${response.code()}")
                    }

                    if (response.body()?.isSuccess() == true || response.body()?.isError() == true) return@launch
                    delay(1000)
                } while (true)
            }.onFailure {
                resultLiveData.value = Resource.error("deferred checkDeferredStatus $it")
            }
        }
        return resultLiveData
    }

    /**
     * Stores the outcome of the updatePayment call, as wrapped by Resource.mapResponseToUIState,
     * into the given LiveData.
     */
    private suspend fun getPaymentOrderNew(
        orderPaymentResponse: MutableLiveData<Resource<OrderPaymentResponse>>,
        orderId: String,
        request: PaymentRequest
    ) {
        orderPaymentResponse.value = Resource.mapResponseToUIState {
            paymentOrderFetch(orderId, request)
        }
    }

    /**
     * The payment request as UI state, for CheckCorrectOrderCoroutine once the order is checked.
     */
    internal fun buildOrderPaymentState(
        orderId: String,
        request: PaymentRequest
    ): LiveData<UIState<OrderPaymentResponse>> {
        // The LiveData has no value until the launched coroutine assigns it once with the
        // PaymentOrderFetch result mapped to a UIState.
        val liveData = MutableLiveData<UIState<OrderPaymentResponse>>()
        viewModelScope.launch {
            liveData.value = UIState.mapResponseToUIState { PaymentOrderFetch(this@OrderActivityViewModel, orderId, request)() }
        }
        return liveData
    }

    /**
     * Every order payment request in this class goes through here to updatePayment on the
     * payable-order repository.
     */
    private suspend fun paymentOrderFetch(
        orderId: String,
        request: PaymentRequest
    ) = payableOrderRepo.updatePayment(orderId, request)

    /**
     * Same as getPaymentOrderNew but for the cryptogram request sent with submitCryptogram.
     */
    private suspend fun payOrderNew(
        orderPaymentResponse: MutableLiveData<Resource<OrderPaymentResponse>>,
        orderId: String,
        request: CryptogramRequest
    ) {
        orderPaymentResponse.value = Resource.mapResponseToUIState {
            payableOrderRepo.submitCryptogram(orderId, request)
        }
    }

    /**
     * Despite the points wording, this is the createPayment call on the payable-order repository
     * used by fetchOrders.
     */
    private suspend fun recalcPointsCall(request: CardSessionRequest) =
        payableOrderRepo.createPayment(request)

    /**
     * Stores the mapped createPayment outcome into the given LiveData.
     */
    private suspend fun recalcOrderWithPointsToWithdraw(
        response: MutableLiveData<Resource<OrderLightModel>>,
        request: CardSessionRequest
    ) {
        response.value = Resource.mapResponseToUIState {
            recalcPointsCall(request)
        }
    }

    /**
     * The parameter is an ActionEvent passed straight to cancelPayment.
     */
    private suspend fun stopVendingCall(orderId: StopVendingRequest) =
        payableOrderRepo.cancelPayment(orderId)

    /**
     * Stores the mapped cancelPayment outcome into the given LiveData.
     */
    private suspend fun stopVending(
        liveData: MutableLiveData<Resource<Void>>,
        orderId: StopVendingRequest
    ) {
        liveData.value = Resource.mapResponseToUIState { stopVendingCall(orderId) }
    }

    /**
     * No-op callback used when the card reload needs no follow-up.
     */
    private fun unitCallback(){}

    /**
     * Posts the mapped server response first, then, only when it holds cards, saves them and
     * rebuilds paymentCards. A null or empty list is logged and sent to Timber as an error, and
     * the stored cards are left as they were.
     */
    private suspend fun updateLocalPaymentCardsFromServer(
        paymentCardsLiveData: MutableLiveData<Resource<List<PaymentCard>>>
    ) {
        val response = Resource.mapResponseToUIState {
            userProfileRepo.getPaymentCards()
        }
        paymentCardsLiveData.value = response

        val responsePaymentCards = response.data
        if (responsePaymentCards.isNullOrEmpty()) {
            AppLogger.log("Payment cards from server is null!")
            timber.log.Timber.e(IllegalStateException("Payment cards from server is null!"))
        } else {
            // Store the server cards locally, then rebuild the in-memory list
            userPaymentCardsRepo.saveCards(responsePaymentCards)
            // The list is emptied before fillUserPaymentCardsFromDataBase runs, so the reload starts from
            // nothing instead of the old contents.
            paymentCards.clear()
            fillUserPaymentCardsFromDataBase(::unitCallback)
        }
    }

    /**
     * Wraps the pickup time string in a PickupTimeUpdateRequest; used by updatePickupTime and
     * visible within the module.
     */
    internal suspend fun updatePickupTimeCall(
        orderId: String,
        pickupTime: String
    ): Response<PickupTimeUpdateResponse> =
        orderRepo.updatePickupTime(orderId, PickupTimeUpdateRequest(pickupTime))
}
