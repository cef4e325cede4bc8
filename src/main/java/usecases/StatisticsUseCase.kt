/*
 * Loads the user's points and the current month's statistics through Retrofit, and caches the
 * latest result of each for getState and getPromoInfo. Each load runs on a new IO coroutine,
 * clears its cached value, stores its Call so clear can cancel it, and reports back through
 * OrderTypesCallback. Non-success HTTP codes are handed to AuthTokenProvider, which may rerun the
 * same load with a higher retryCount or fall back to an error report. Successful statistics are
 * also saved to Realm.
 */
package usecases

import app.auth2.AuthTokenProvider
import app.db.RealmController
import app.display.DateUtils
import app.money.model.CallFailureModel
import app.money.model.MoneyResponseModel
import app.network.ApiClient
import app.order2.OrderTypesCallback
import app.store.OrderTypesResponse
import com.it.swip.model.LoyaltyStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import presenters.ShortcutsView
import points.PointsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StatisticsUseCaseImpl(
    private val authTokenManage: AuthTokenProvider
) : ShortcutsView {
    /**
     * Null until a statistics load succeeds and reset to null at the start of each new one, so
     * getPromoInfo returns null while a request is in flight.
     */
    private var statsWithOrderTypes: LoyaltyStats? = null
    private var points: PointsResponse? = null
    /**
     * Only the most recent call of each kind is kept: starting a new load overwrites the
     * reference, so clear cancels just the latest request.
     */
    private var orderTypesCall: Call<OrderTypesResponse>? = null
    private var pointsCall: Call<PointsResponse>? = null

    override fun clear() {
        pointsCall?.cancel()
        orderTypesCall?.cancel()
    }

    override fun getState(): PointsResponse? {
        return points
    }

    override fun getPromoInfo(): LoyaltyStats? {
        return statsWithOrderTypes
    }

    override fun getPoints(retryCount: Int, uiCallback: OrderTypesCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            // Cleared before the request is sent, so a failed load leaves getState returning null
            // rather than stale points.
            points = null
            pointsCall = ApiClient.endpoint.getLastPoints(7)
            pointsCall?.enqueue(object : Callback<PointsResponse> {
                override fun onFailure(call: Call<PointsResponse>, t: Throwable) {
                    uiCallback.showMessage(t.toString())
                    uiCallback.onFailureResponse(CallFailureModel(call, t))
                }

                // On a non-success code the retry handler gets retryCount, and onSuccess repeats the
                // request with the count increased by one.
                override fun onResponse(call: Call<PointsResponse>, response: Response<PointsResponse>) {
                    if (response.isSuccessful) {
                        points = response.body()
                        uiCallback.setVisible(true)
                    } else authTokenManage.handleUnSuccessResult(response.code(), retryCount,
                        onSuccess = { getPoints(retryCount + 1, uiCallback) }) {
                        uiCallback.showMessage("")
                        uiCallback.onResponseUnsuccessful(MoneyResponseModel(response))
                    }
                }
            })
        }
    }

    override fun getStatsAndOrderTypes(retryCount: Int, uiCallback: OrderTypesCallback) {
        // Computed once before the request, so the month sent to the server and the month stored
        // in LoyaltyStats are the same; a retry recomputes it.
        val month = DateUtils.monthsFromNow(0)
        CoroutineScope(Dispatchers.IO).launch {
            statsWithOrderTypes = null
            orderTypesCall = ApiClient.endpoint.statistic(month)
            orderTypesCall?.enqueue(object : Callback<OrderTypesResponse> {
                override fun onFailure(call: Call<OrderTypesResponse>, t: Throwable) {
                    uiCallback.showMessage(t.toString())
                    uiCallback.onFailureResponse(CallFailureModel(call, t))
                }

                override fun onResponse(call: Call<OrderTypesResponse>, response: Response<OrderTypesResponse>) {
                    if (response.isSuccessful) {
                        val stats = LoyaltyStats(
                            month,
                            response.body()
                        )
                        statsWithOrderTypes = stats
                        // The Realm save runs in its own coroutine, so setVisible below does not
                        // wait for it to finish.
                        CoroutineScope(Dispatchers.IO).launch {
                            RealmController.getInstance().saveStatistic(
                                stats
                            )
                        }
                        uiCallback.setVisible(true)
                    } else authTokenManage.handleUnSuccessResult(response.code(), retryCount,
                        onSuccess = { getStatsAndOrderTypes(retryCount + 1, uiCallback) }) {
                        uiCallback.showMessage("")
                        uiCallback.onResponseUnsuccessful(MoneyResponseModel(response))
                    }
                }
            })
        }
    }
}
