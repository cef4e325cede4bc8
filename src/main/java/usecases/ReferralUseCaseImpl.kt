/*
 * Runs two referral network requests for a view: fetching the referrer dashboard, and creating a
 * referral relationship from a URI stored in app settings. Each method launches a main-dispatcher
 * coroutine that enqueues a Retrofit call and keeps it in a field so that reset can cancel it.
 * Results go back through the lambdas and the OrderTypesCallback that the caller passed.
 * Unsuccessful HTTP responses go to the token provider's handleUnSuccessResult, whose success
 * callback calls the same method again with page plus one. Transport failures are reported without
 * a retry.
 */
package usecases

import app.auth2.AuthTokenProvider
import app.db.AppSettings
import app.inject2.BuildConfig
import app.money.model.CallFailureModel
import app.money.model.MoneyResponseModel
import app.network.ApiClient
import app.order2.OrderTypesCallback
import referral.ReferralRelationshipRequest as RelationRequest
import referral.ReferralRelationship as RelationResponse
import app.display.EmptyCallback
import com.it.swip.log.LogManager
import com.it.swip.model.referral.ReferrerDashboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import presenters.ReferralView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReferralUseCaseImpl constructor(private val authTokenManager: AuthTokenProvider) : ReferralView {

    /**
     * Holds only the latest dashboard call, because each retry replaces it, so reset cancels the
     * most recent attempt.
     */
    private var referralStoresCall: Call<ReferrerDashboard>? = null
    private var relationCall: Call<RelationResponse>? = null


    /**
     * Cancels the stored requests, and the safe calls skip a field that was never assigned.
     */
    override fun reset() {
        if (BuildConfig.USER_REFERRAL)
            referralStoresCall?.cancel()
        relationCall?.cancel()
    }

    /**
     * page is never sent to the server. It only counts attempts and is passed as numberRestarts.
     * For example, a caller starting at 0 gets 1 on the first retry and 2 on the next.
     */
    override fun loadReferrerDashboard(
        page: Int,
        changeProgressVisibility: (visible: Boolean) -> Unit,
        navToReferral: (referrerDashboard: ReferrerDashboard?) -> Unit,
        uiCallback: OrderTypesCallback
    ) {

        // Progress is switched off again on each completion path below: a successful response, an
        // unsuccessful response, and a failure.
        changeProgressVisibility(true)
        CoroutineScope(Dispatchers.Main).launch {

            referralStoresCall = ApiClient.endpoint.referralStores.apply {
                enqueue(object : Callback<ReferrerDashboard> {
                    override fun onResponse(
                        call: Call<ReferrerDashboard>,
                        response: Response<ReferrerDashboard>
                    ) {

                        if (response.isSuccessful) {
                            // The body may be null, and navToReferral receives it unchanged.
                            navToReferral(response.body())
                            changeProgressVisibility(false)
                        } else {
                            changeProgressVisibility(false)
                            // the retry runs the request again with the next attempt number
                            authTokenManager.handleUnSuccessResult(
                                response.code(),
                                numberRestarts = page,
                                onSuccess = {
                                    loadReferrerDashboard(
                                        page + 1,
                                        changeProgressVisibility,
                                        navToReferral,
                                        uiCallback
                                    )
                                }
                            ) { uiCallback.onResponseUnsuccessful(MoneyResponseModel(responseModel = response, error = true)) }
                        }
                    }

                    // Errors with no HTTP response, such as a lost connection, land here and go
                    // straight to the UI without calling handleUnSuccessResult.
                    override fun onFailure(call: Call<ReferrerDashboard>, t: Throwable) {
                        changeProgressVisibility(false)
                        uiCallback.onFailureResponse(CallFailureModel(call, t))
                    }
                })
            }
        }

    }

    override fun showInviteSheet(
        page: Int,
        showInviteSheet: (merchantId: String?, referral: String?, RelationResponse?) -> Unit,
        uiCallback: OrderTypesCallback
    ) {

        // LogManager and AppSettings are used on the main dispatcher, and the call itself is
        // enqueued asynchronously, so this coroutine does not wait for the response.
        CoroutineScope(Dispatchers.Main).launch {

            LogManager.instance.log("BuildConfig.USER_REFERRAL ${BuildConfig.USER_REFERRAL}")
            if (BuildConfig.USER_REFERRAL) {
                // With no stored URI, the coroutine ends quietly, and neither the showInviteSheet
                // lambda nor uiCallback is called.
                val referralUri = AppSettings.getImageUri() ?: return@launch
                // Each query value is passed into the request as read, with no check for a missing
                // parameter.
                val referral = referralUri.getQueryParameter("referrer")
                val merchantId = referralUri.getQueryParameter("mid")
                val storeId = referralUri.getQueryParameter("sid")
                val programId = referralUri.getQueryParameter("pid")

                LogManager.instance.log(
                    "merchantId $merchantId storeId $storeId " +
                            "programId $programId referralUri $referralUri", tag = "user4821"
                )

                // Storing the call lets reset cancel it. A retry overwrites it with the new
                // attempt's call.
                relationCall = ApiClient.endpoint
                    .createRelation(
                        RelationRequest(
                            merchantId = merchantId,
                            programId = programId,
                            storeId = storeId,
                            referral = referral
                        )
                    ).apply {

                        enqueue(object : EmptyCallback<RelationResponse>() {
                            override fun onFailure(call: Call<RelationResponse>, t: Throwable) {
                                LogManager.instance.log("relationCall onFailure code $t")
                                uiCallback.showMessage("")
                                uiCallback.onFailureResponse(CallFailureModel(call, t))
                            }

                            override fun onResponse(
                                call: Call<RelationResponse>,
                                response: Response<RelationResponse>
                            ) {

                                LogManager.instance.log(
                                    "relationCall onResponse code ${response.code()}",
                                    tag = "user4821"
                                )

                                if (response.isSuccessful) {

                                    // This unqualified name resolves to the lambda parameter,
                                    // which shadows the method of the same name. merchantId and
                                    // referral come from the URI, not from the response body.
                                    showInviteSheet(
                                        merchantId,
                                        referral,
                                        response.body()
                                    )

                                } else {
                                    // Unlike the dashboard path, no failure handler is passed to
                                    // handleUnSuccessResult here. The retry must use
                                    // this@ReferralUseCaseImpl so that it calls the method and not
                                    // the lambda parameter.
                                    LogManager.instance.log("relationCall onResponse code ${response.code()}")
                                    // the retry runs the request again with the next attempt number
                                    authTokenManager.handleUnSuccessResult(
                                        response.code(),
                                        numberRestarts = page,
                                        onSuccess = {
                                            this@ReferralUseCaseImpl.showInviteSheet(
                                                page + 1,
                                                showInviteSheet,
                                                uiCallback
                                            )
                                        }
                                    )
                                }
                            }
                        })
                    }
            }
        }

    }

}
