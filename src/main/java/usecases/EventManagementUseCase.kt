/*
 * Tracks loyalty events for the promo selected in a PromoView and drives the segment-conditions
 * notification UI. loadSegmentNotify fetches events, and EventsCallback records
 * SEGMENT_CONDITIONS_CHANGED event ids in merchantIdMap by merchant and shows sheets for award,
 * certificate and segment-upgrade events. isMerchantEligible reports whether a merchant has such a
 * recorded event. loadSegmentConditions sends an event-viewed request for the selected merchant,
 * after which SegmentConditionsCallback removes its entry. Both requests go through Retrofit's
 * enqueue, so their callbacks arrive asynchronously, and an unsuccessful events response is handed
 * to the token provider, which may rerun the load.
 */
package usecases

import app.auth2.AuthTokenProvider
import app.display.EmptyCallback
import app.loyalty.MerchantProgram
import app.money.model.CallFailureModel
import app.money.model.MoneyResponseModel
import app.network.ApiClient
import app.order2.OrderTypesCallback
import com.it.swip.log.LogManager
import com.it.swip.model.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import okhttp3.ResponseBody
import presenters.PromoView
import presenters.SegmentConditionsView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventManagementUseCase(
    private val authTokenManage: AuthTokenProvider,
    private val loyaltyManagementUseCase: PromoView
) : SegmentConditionsView {

    /**
     * Holds the most recent events call; each loadSegmentNotify replaces it.
     */
    private var eventsCall: Call<List<Event>>? = null

    // Event ids of segment condition changes, keyed by merchant id.
    val merchantIdMap: MutableMap<String?, String> = HashMap()

    /**
     * Read through on each access, so it always follows the PromoView's current selection.
     */
    private val selectedIndex: Int
        get() = loyaltyManagementUseCase.selectedPromoIndex

    private val loyaltyItems: List<MerchantProgram?>?
        get() = loyaltyManagementUseCase.promoList

    override fun isMerchantEligible(merchantId: String): Boolean {
        // True only when the id is non-empty and maps to a stored event id.
        return merchantIdMap.isNotEmpty() && merchantIdMap[merchantId] != null && merchantId.isNotEmpty()
    }

    override fun loadSegmentConditions(
        hideSegmentConditionsButtonNotification: () -> Unit,
        getSegmentConditions: () -> Unit,
        uiCallback: OrderTypesCallback
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // A null promo list or a null item at the selected index skips both the request and
            // getSegmentConditions.
            val loyaltyItem = loyaltyItems?.get(selectedIndex)
            if (loyaltyItem != null) {
                // The value looked up is the event id recorded for the item's merchant, and it is
                // what eventViewed receives.
                val merchantId = merchantIdMap[loyaltyItem.merchantId]
                merchantId?.let {
                    ApiClient.endpoint.eventViewed(it).enqueue(
                        SegmentConditionsCallback(
                            hideSegmentConditionsButtonNotification,
                            this@EventManagementUseCase,
                            uiCallback
                        )
                    )
                }
                // Runs whether or not an event id was found, without waiting for the eventViewed
                // response.
                getSegmentConditions()
            }
        }
    }

    override fun loadSegmentNotify(
        index: Int,
        showSegmentNotify: (String) -> Unit,
        showSheet: (Event.EventType?, Event) -> Unit,
        uiCallback: OrderTypesCallback
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Stored before enqueue, so the field refers to the latest request.
            eventsCall = ApiClient.endpoint.getEvents()
            eventsCall?.enqueue(
                EventsCallback(
                    this@EventManagementUseCase,
                    showSheet,
                    index,
                    showSegmentNotify,
                    uiCallback
                )
            )
        }
    }

    /**
     * Handles the events response and keeps the retry index, so a token refresh can rerun
     * loadSegmentNotify with index + 1.
     */
    class EventsCallback(
        private val manager: EventManagementUseCase,
        private val showSheet: (Event.EventType?, Event) -> Unit,
        private val index: Int,
        private val showSegmentNotify: (String) -> Unit,
        private val uiCallback: OrderTypesCallback
    ) : EmptyCallback<List<Event>>() {

        override fun onFailure(call: Call<List<Event>>, t: Throwable) {
            LogManager.log("getEvents onFailure error $t")
            uiCallback.showMessage(t.toString())
            uiCallback.onFailureResponse(CallFailureModel(call, t))
        }

        override fun onResponse(call: Call<List<Event>>, response: Response<List<Event>>) {
            if (response.isSuccessful) {
                val events = response.body()
                Timber.tag("tester2000").d("!!! getEvents events $events")
                if (!events.isNullOrEmpty()) {
                    events.forEach { event ->
                        when (event.type) {
                            Event.EventType.SEGMENT_CONDITIONS_CHANGED -> {
                                // A missing or non-string merchantId extension becomes a null key
                                // in the map.
                                val merchantId = event.mappedTypeExtensions?.get("merchantId") as? String
                                // A later event for the same merchant overwrites the earlier id;
                                // events without an id are not recorded.
                                event.id?.let { manager.merchantIdMap[merchantId] = it }
                                if (manager.loyaltyItems != null && !manager.loyaltyItems.isNullOrEmpty()) {
                                    // Notifies with the selected promo's merchant id, not the
                                    // event's, once for each such event in the list.
                                    manager.loyaltyItems?.get(manager.selectedIndex)?.merchantId?.let { showSegmentNotify(it) }
                                }
                            }
                            Event.EventType.AWARD,
                            Event.EventType.CERTIFICATE_GRANTED -> {
                                showSheet(event.type, event)
                            }
                            Event.EventType.CUSTOMER_SEGMENT_UPGRADE -> {
                                // Exceptions from showSheet are caught and logged only for this
                                // event type.
                                try {
                                    showSheet(event.type, event)
                                } catch (e: Exception) {
                                    Timber.e(e)
                                }
                            }
                            else -> {}
                        }
                    }
                }
            } else {
                // Retries with the next index after a token refresh.
                manager.authTokenManage.handleUnSuccessResult(
                    response.code(),
                    index,
                    onSuccess = {
                        manager.loadSegmentNotify(index + 1, showSegmentNotify, showSheet, uiCallback)
                    }
                ) {
                    // Passed as the trailing lambda to handleUnSuccessResult, serving as its error
                    // path.
                    reportHttpError(response)
                }
            }
        }

        private fun reportHttpError(response: Response<*>) {
            uiCallback.showMessage("")
            uiCallback.onResponseUnsuccessful(MoneyResponseModel(response))
        }
    }

    /**
     * Handles the eventViewed response; any response, successful or not, hides the notification
     * and clears the entry.
     */
    class SegmentConditionsCallback(
        private val hideSegmentConditions: () -> Unit,
        private val manager: EventManagementUseCase,
        private val uiCallback: OrderTypesCallback
    ) : Callback<ResponseBody> {

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            // On failure the merchant entry stays, so isMerchantEligible keeps returning true for
            // it.
            uiCallback.onFailureResponse(CallFailureModel(call, t))
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            hideSegmentConditions()
            // Uses the selection at response time, which can differ from the one the request was
            // sent for if it changed in between.
            val merchantId = manager.loyaltyItems?.get(manager.selectedIndex)?.merchantId
            // The merchant id is the key, matching how EventsCallback stored the entry.
            manager.merchantIdMap.remove(merchantId)
        }
    }

    companion object
}
