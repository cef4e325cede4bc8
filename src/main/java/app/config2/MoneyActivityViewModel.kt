/*
 * Connects one money screen to many use-case interfaces and turns their results into LiveData for
 * the view. Most loads are launched on viewModelScope with Dispatchers.IO, and nearly every call
 * gets the same OrderTypesCallback, so messages, failures, unsuccessful responses and loading
 * visibility from all use cases end up in one shared set of four LiveData. Full reloads are not
 * started here directly: refreshDelayed and refreshAll register lambdas with
 * authManagementUseCase, which decides when they run. When reloadData runs, it launches
 * promotions, then events and loyalty cards, then order types, stats and points. onNavigate and
 * canNavigate together allow at most one navigation per second.
 */
package app.config2

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.money.model.CallFailureModel
import app.money.model.MoneyResponseModel
import app.navigation2.WelvoLinNavigate
import app.order2.OrderTypesCallback
import app.store.LoyaltyConditionDetails
import com.it.swip.log.LogManager
import com.it.swip.model.ApiResult
import com.it.swip.model.Event
import com.it.swip.model.Event.EventType
import com.it.swip.model.PromoBanner
import com.it.swip.model.SmartBanner
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import com.it.swip.model.payment_cards.PaymentCard
import com.it.swip.model.referral.ReferrerDashboard
import referral.ReferralRelationship as RelationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import points.SegmentConditionsResponse as SegmentConditionDetails
import stock.model.StockAddress
import presenters.AuthView
import presenters.DataScreenView
import presenters.LocationPromosView
import presenters.MerchantsDataSource
import presenters.MoneyDataView
import presenters.OrdersView
import presenters.PaymentCardProvider
import presenters.PromoView
import presenters.ReferralView
import presenters.SegmentConditionsView
import presenters.SettingsView
import presenters.ShortcutsView
import presenters.StatusSource
import promo.model.PromoCodeProgram

class MoneyActivityViewModel(
    private val orderManagementUseCase: OrdersView,
    private val debugUseCase: StatusSource,
    private val loyaltyManagementUseCase: PromoView,
    private val statisticsUseCase: ShortcutsView,
    private val promoBannersUseCase: LocationPromosView,
    private val eventManageUseCase: SegmentConditionsView,
    private val referralUseCase: ReferralView,
    private val authManagementUseCase: DataScreenView,
    private val paymentManageUseCase: PaymentCardProvider,
    private val notifyUseCase: SettingsView,
    private val pinUseCase: MoneyDataView,

    private val profileUseCase: AuthView,
    private val stocksUseCase: MerchantsDataSource
) : ViewModel() {

    var location: Location? = null
    /**
     * Written only by onNavigate and read only by canNavigate. Because it starts at 0, the first
     * canNavigate call returns true.
     */
    private var lastRefreshTime: Long = 0
    /**
     * Read from profileUseCase on each access, so it reflects setAuthorized below.
     */
    private val profileComplete
        get() = profileUseCase.isAuthorized()

    /**
     * This and the next three LiveData are filled only through callback, using postValue, so use
     * cases may report from IO threads.
     */
    private val _errorMessage = MutableLiveData<String>()
    val errorMessageLiveData: LiveData<String> = _errorMessage

    private val _failureResponseLiveData = MutableLiveData<CallFailureModel>()
    val failureResponseLiveData: LiveData<CallFailureModel> = _failureResponseLiveData

    private val _unsuccessfulResponseLiveData = MutableLiveData<MoneyResponseModel>()
    val unsuccessfulResponseLiveData: LiveData<MoneyResponseModel> = _unsuccessfulResponseLiveData

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData

    /**
     * Both navigateToActivateCard and navigateToActivateReferralCard post here, so observers
     * cannot tell which path produced a value.
     */
    private val _activateCardLiveData = MutableLiveData<WelvoLinNavigate>()
    val activateCardLiveData: LiveData<WelvoLinNavigate> = _activateCardLiveData

    /**
     * Receives both AWARD and CERTIFICATE_GRANTED events from loadEvents.
     */
    private val _awardsLiveData = MutableLiveData<Event>()
    val awardsLiveData: LiveData<Event> = _awardsLiveData


    private val _customerSegmentLiveData = MutableLiveData<Event>()
    val customerSegmentLiveData: LiveData<Event> = _customerSegmentLiveData


    /**
     * Calls getDebugSettings on every read rather than caching the result.
     */
    val notificationSettings
        get() = notifyUseCase.getDebugSettings()

    private val _locationLiveData = MutableLiveData<Location>()
    /**
     * Exposed as MutableLiveData, so callers can set it directly.
     */
    val locationLiveData: MutableLiveData<Location> = _locationLiveData

    private val _selectedMerchantIdLiveData = MutableLiveData<String>()
    /**
     * Posted by loadEvents when the use case reports an unlocked merchant.
     */
    val selectedMerchantIdLiveData: MutableLiveData<String> = _selectedMerchantIdLiveData

    private val _unViewedProgramsLiveData = MutableLiveData<Boolean>()
    /**
     * This class only ever posts true, from the success lambda in loadUnViewedPrograms.
     */
    val unViewedProgramsLiveData: MutableLiveData<Boolean> = _unViewedProgramsLiveData

    // Shared callback that forwards use case results into the live data above
    private val callback: OrderTypesCallback = object : OrderTypesCallback {
        override fun showMessage(message: String) {
            // postValue keeps only the latest value until the main thread runs, so two messages
            // posted close together can reach observers as one.
            _errorMessage.postValue(message)
        }

        override fun onFailureResponse(model: CallFailureModel) {
            _failureResponseLiveData.postValue(model)
        }

        override fun onResponseUnsuccessful(model: MoneyResponseModel) {
            _unsuccessfulResponseLiveData.postValue(model)
        }

        override fun setVisible(visible: Boolean) {
            _loadingLiveData.postValue(visible)
        }
    }

    /**
     * Returns the single shared instance, so all use cases report into the same LiveData.
     */
    fun getCallback(): OrderTypesCallback = callback

    fun getProfile() = statisticsUseCase.getState()

    fun getPromoBanners() = promoBannersUseCase.merchantsData

    fun getLoyaltyCards() = loyaltyManagementUseCase.promoList

    fun getPromoBannerItems() = promoBannersUseCase.getPromoBannersList()

    fun getStatistic() = statisticsUseCase.getPromoInfo()

    fun getNotifyConfig() = notifyUseCase.getSettings()

    fun getAuthState() = authManagementUseCase.dataLiveData

    /**
     * The gap must be strictly over 1000 ms. For example, onNavigate at 5000 and a check at 5800
     * gives 800, which returns false; a check at 6001 gives 1001, which returns true; a check at
     * exactly 6000 returns false.
     */
    fun canNavigate(): Boolean = (System.currentTimeMillis() - lastRefreshTime) > 1000

    /**
     * Reads profileUseCase.isAuthorized, the same flag that setShowNewUserTooltip writes.
     */
    fun shouldShowNewUserTooltip() = profileComplete

    fun requireAuth(navToAuth: () -> Unit) {
        profileUseCase.checkAuthorization(navToAuth)
    }

    fun resetAuthState() {
        authManagementUseCase.clearAll()
    }

    fun restoreAuthState() {
        authManagementUseCase.refresh()
    }

    /**
     * The lambda is handed over from an IO coroutine. Which thread it later runs on is up to
     * referralUseCase.
     */
    fun tryCreateRelation(
        code: Int,
        showInviteSheet: (String?, String?, RelationResponse?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            referralUseCase.showInviteSheet(
                promoId = code,
                success = showInviteSheet,
                callback = getCallback()
            )
        }
    }

    /**
     * Nothing is loaded here. The lambda captures both arguments and runs reloadData only when
     * authManagementUseCase invokes it.
     */
    fun refreshDelayed(numberRestarts: Int, isRefresh: Boolean) {
        authManagementUseCase.setLoadAllDataCallback {
            reloadData(
                numberRestarts,
                isRefresh
            )
        }
    }

    fun onNavigate() {
        lastRefreshTime = System.currentTimeMillis()
    }

    /**
     * Suspends, so the caller must supply the coroutine and its dispatcher.
     */
    suspend fun getPaymentCard(): PaymentCard? {
        return paymentManageUseCase.getPaymentCard()
    }

    /**
     * numberRestarts is passed through unchanged. refreshDelayed also reaches this, through
     * reloadData, but only when isRefresh is false.
     */
    fun loadEvents(numberRestarts: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            eventManageUseCase.loadSegmentNotify(
                numberRestarts = numberRestarts,
                onMerchantUnlocked = { merchantId ->
                    _selectedMerchantIdLiveData.postValue(merchantId)
                },
                onShowNotification = { eventType, eventData ->
                    when (eventType) {
                        // Both event types go to the same live data, each set on the main thread
                        // so that none of one load is lost. Types not listed here are dropped.
                        EventType.AWARD, EventType.CERTIFICATE_GRANTED -> viewModelScope.launch(Dispatchers.Main) {
                            _awardsLiveData.value = eventData
                        }

                        // Unlike the award branch this uses postValue, so two upgrades posted
                        // before the main thread runs can collapse into the last one.
                        EventType.CUSTOMER_SEGMENT_UPGRADE -> _customerSegmentLiveData.postValue(eventData)
                        else -> Unit
                    }
                },
                getCallback()
            )
        }
    }

    private fun loadPoints() {
        viewModelScope.launch(Dispatchers.IO) { statisticsUseCase.getPoints(0, getCallback()) }
    }

    fun loadLoyaltyCards() {
        viewModelScope.launch(Dispatchers.IO) {
            loyaltyManagementUseCase.getLoyaltyCards(0, getCallback())
        }
    }

    fun loadPromotionsForStores() {
        viewModelScope.launch(Dispatchers.IO) {
            promoBannersUseCase.loadMerchants(
                0, getCallback()
            )
        }
    }

    /**
     * Called only from loadOnAfterResumeData.
     */
    private fun loadStatsAndOrderTypes() {
        viewModelScope.launch(Dispatchers.IO) { statisticsUseCase.getStatsAndOrderTypes(0, getCallback()) }
    }

    /**
     * onAvailable defaults to a no-op, so callers may pass only onDataAvailable.
     */
    fun fetchReferrerDashboard(
        referrerId: Int,
        onAvailable: (Boolean) -> Unit = {},
        onDataAvailable: (ReferrerDashboard?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            referralUseCase.loadReferrerDashboard(
                referrerId,
                onAvailable,
                onDataAvailable,
                getCallback()
            )
        }
    }

    /**
     * Runs two steps in sequence. The detail load in getSegmentConditions, always with merchantId
     * 0, starts only if eventManageUseCase invokes the lambda passed here.
     */
    fun getSegmentConditionDetailData(
        showSegmentConditionDetailsBS: (SegmentConditionDetails?) -> Unit,
        hideBS: () -> Unit,
        hideSegmentConditionsButtonNotification: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            eventManageUseCase.loadSegmentConditions(
                hideSegmentConditionsButtonNotification,
                { getSegmentConditions(showSegmentConditionDetailsBS, hideBS, 0) },
                getCallback()
            )
        }
    }

    fun getSegmentConditions(
        showSegmentConditionDetailsBS: (SegmentConditionDetails?) -> Unit,
        hideBS: () -> Unit,
        merchantId: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            loyaltyManagementUseCase.getSegmentConditions(
                segmentConditionDetailData = showSegmentConditionDetailsBS,
                hideBS = hideBS,
                merchantId = merchantId,
                callback = getCallback()
            )
        }
    }

    /**
     * Not launched in a coroutine, so the use case call runs on the caller's thread.
     */
    fun loadSmartBanners(location: Location, success: (List<SmartBanner>?) -> Unit) {
        promoBannersUseCase.loadNearbyMerchants(
            location = location,
            success = success,
            callback = getCallback()
        )
    }

    /**
     * Returns the use case's DeferredResult directly; no coroutine is started here.
     */
    fun loadStoreAddresses(merchantId: String, location: Location?): DeferredResult<LiveData<UIState<List<StockAddress>>>> {
        return stocksUseCase.getNearbyMerchants(merchantId, location)
    }

    fun refreshPromoBanners() {
        promoBannersUseCase.refreshMerchants()
    }

    fun loadUnViewedPrograms() {
        viewModelScope.launch(Dispatchers.IO) {
            promoBannersUseCase.loadPromoBanners(
                0, { _unViewedProgramsLiveData.postValue(true) },
                getCallback()
            )
        }
    }

    fun isEventActive(merchantId: String): Boolean {
        return eventManageUseCase.isMerchantEligible(merchantId)
    }

    /**
     * Starts three independent coroutines (order types, stats, points), so nothing fixes the order
     * in which they finish.
     */
    fun loadOnAfterResumeData() {
        viewModelScope.launch(Dispatchers.IO) {
            orderManagementUseCase.getOrderTypes()
        }
        loadStatsAndOrderTypes()
        loadPoints()
    }

    fun refreshOnResume() {
        loadPromotionsForStores()
        loadUnViewedPrograms()
    }

    /**
     * The order here only sets the launch order, because each step starts coroutines and returns
     * at once.
     */
    private fun reloadData(numberRestarts: Int, isRefresh: Boolean) {
        refreshOnResume()
        loadOnResumeData(numberRestarts, isRefresh)
        loadOnAfterResumeData()
    }

    /**
     * The try block covers only the synchronous launch calls; work inside the launched coroutines
     * runs after this method has returned. When isRefresh is true, only loyalty cards are loaded.
     */
    private fun loadOnResumeData(numberRestarts: Int, isRefresh: Boolean) {
        try {
            if (!isRefresh) loadEvents(numberRestarts)
            loadLoyaltyCards()
        } catch (e: Exception) {
            LogManager.error("loadOnResumeData getEvents error $e")
        }
    }

    /**
     * parentId defaults to 0 when the caller has none.
     */
    fun navigateToActivateCard(merchantId: String, parentId: Int = 0) {
        viewModelScope.launch(Dispatchers.IO) {
            loyaltyManagementUseCase.navigateToActivateCard(merchantId, parentId, {
                _activateCardLiveData.postValue(it)
            }, getCallback())
        }
    }

    /**
     * The flow is cold: validatePromoCode runs once for each collection, in the collector's
     * context, and emits exactly one result.
     */
    fun activatePromoCode(promoCode: String): Flow<ApiResult<PromoCodeProgram>> {
        return flow {
            emit(loyaltyManagementUseCase.validatePromoCode(promoCode))
        }
    }

    fun navigateToActivateReferralCard(id: String?, token: String?, referralId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            loyaltyManagementUseCase.navigateToActivateReferralCard(
                id,
                token,
                referralId,
                { _activateCardLiveData.postValue(it) },
                getCallback()
            )
        }
    }

    /**
     * Resets five use cases synchronously. Order, auth and profile state are not touched here.
     */
    fun clearCachedData() {
        loyaltyManagementUseCase.reset()
        statisticsUseCase.clear()
        promoBannersUseCase.clearData()
        referralUseCase.reset()
        pinUseCase.clearData()
    }

    /**
     * onSuccess is passed to the use case as filteredCommandUrl.
     */
    fun loadPromoBannerInfo(
        promoBanner: PromoBanner,
        commandId: Int,
        onSuccess: (LoyaltyConditionDetails, Boolean) -> Unit
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            loyaltyManagementUseCase.onPromoCardHelpClicked(
                loyaltyCard = promoBanner,
                commandId = commandId,
                filteredCommandUrl = onSuccess,
                callback = getCallback()
            )
        }
    }

    fun selectPage(position: Int) {
        loyaltyManagementUseCase.selectPromo(position)
    }

    /**
     * Writes the authorized flag that shouldShowNewUserTooltip reads.
     */
    fun setShowNewUserTooltip(state: Boolean) {
        profileUseCase.setAuthorized(state)
    }

    /**
     * The registered lambda runs only loadOnResumeData with numberRestarts 0, not the full
     * reloadData. The debug subscription, by contrast, starts right away.
     */
    fun refreshAll(isRefresh: Boolean) {
        authManagementUseCase.setLoadOnResumeCallback { loadOnResumeData(0, isRefresh) }
        subscribeDebugFlag()
    }

    /**
     * Passes debugUseCase.isEnabled as read at call time. The listener clears orders when given
     * true and refreshes them when given false.
     */
    fun subscribeDebugFlag() {
        notifyUseCase.setupMainScreenDebug(
            debugUseCase.isEnabled,
        ) {
            if (it) {
                orderManagementUseCase.clearOrders()
            } else {
                orderManagementUseCase.refreshOrders()
            }
        }
    }

    fun observePinChanges() {
        // Posts to the same live data as onResponseUnsuccessful, so observers see whichever value was
        // posted last.
        pinUseCase.loadMoneyData { _unsuccessfulResponseLiveData.postValue(it) }
    }
}
