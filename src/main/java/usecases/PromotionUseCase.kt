/*
 * Fetches promo banners, unviewed programs, location-based smart banners and story banners through
 * ApiClient, and reports results to an OrderTypesCallback, to lambdas, or into cached state. Each
 * loader stores its Retrofit Call in a field, so clearData can cancel the latest request of every
 * kind. Unsuccessful HTTP responses in loadMerchants and loadPromoBanners go to
 * AuthTokenProvider.handleUnSuccessResult, whose onSuccess retries the same method with page plus
 * one. Promo banners are read back through getPromoBannersList, and story banners are published as
 * LiveData through merchantsData.
 */
package usecases

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth2.AuthTokenProvider
import app.db.AppSettings
import app.db.RealmController
import app.display.EmptyCallback
import app.money.model.CallFailureModel
import app.money.model.MoneyResponseModel
import app.network.ApiClient
import app.order2.OrderTypesCallback
import app.stories.CustomerStoryBanner
import com.it.swip.log.LogManager
import com.it.swip.model.ProgramStore
import com.it.swip.model.PromoBanner
import com.it.swip.model.SmartBanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import presenters.LocationPromosView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PromotionUseCase(private val authTokenManage: AuthTokenProvider) : LocationPromosView {


    /**
     * Reset to null at the start of every loadMerchants call and set only by a successful
     * response, so getPromoBannersList returns null while a load is pending or after one failed.
     */
    private var promoBanners: List<PromoBanner>? = null
    private var promoBannersCall: Call<List<PromoBanner>>? = null
    private var unviewedProgramsCall: Call<Map<String, List<ProgramStore>>?>? = null
    private var smartBannersCall: Call<List<SmartBanner>>? = null
    /**
     * Backs merchantsData; it is written with postValue from a Retrofit callback rather than with
     * setValue.
     */
    private val smartBanners = MutableLiveData<List<CustomerStoryBanner>>()
    private var bannersCall: Call<List<CustomerStoryBanner>>? = null


    override fun loadMerchants(page: Int, uiCallback: OrderTypesCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            promoBanners = null
            promoBannersCall = ApiClient.endpoint.getPromoBannersList()
            promoBannersCall?.enqueue(object : Callback<List<PromoBanner>> {
                override fun onFailure(call: Call<List<PromoBanner>>, t: Throwable) {
                    uiCallback.showMessage(t.toString())
                    uiCallback.onFailureResponse(CallFailureModel(call, t))
                }

                override fun onResponse(
                    call: Call<List<PromoBanner>>,
                    response: Response<List<PromoBanner>>
                ) {
                    if (response.isSuccessful) {
                        promoBanners = response.body()
                        uiCallback.setVisible(true)
                    } else {
                        // On an unsuccessful response, the retry passed as onSuccess uses page +
                        // 1. For example, a failure at page 0 whose handler calls onSuccess
                        // re-runs loadMerchants with page 1, and each further unsuccessful
                        // response repeats this with the next page.
                        authTokenManage.handleUnSuccessResult(response.code(), page, onSuccess = {
                            loadMerchants(page + 1, uiCallback)
                        }, defaultHandle = {
                            uiCallback.showMessage("")
                            uiCallback.onResponseUnsuccessful(MoneyResponseModel(response))
                        })
                    }
                }
            })
        }
    }

    override fun loadPromoBanners(
        page: Int,
        success: () -> Unit,
        uiCallback: OrderTypesCallback
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Only requested while the flag is set; a successful load clears it
            if (!AppSettings.isBackupEnabled()) return@launch
            unviewedProgramsCall = ApiClient.endpoint.getUnviewedProgramsGet()
            unviewedProgramsCall?.enqueue(object : EmptyCallback<Map<String, List<ProgramStore>>?>() {
                override fun onFailure(call: Call<Map<String, List<ProgramStore>>?>, t: Throwable) {
                    uiCallback.showMessage(t.toString())
                    uiCallback.onFailureResponse(CallFailureModel(call, t))
                }

                override fun onResponse(
                    call: Call<Map<String, List<ProgramStore>>?>,
                    response: Response<Map<String, List<ProgramStore>>?>
                ) {
                    if (response.isSuccessful) {
                        // The flag is cleared as soon as the response succeeds, before the
                        // programs are saved, so a later call returns early even while the save is
                        // still running.
                        AppSettings.setBackupEnabled(false)
                        // The body may be null; it is handed to saveUnviewedPrograms as is.
                        val map = response.body()
                        // Saving runs in a separate coroutine; success is invoked on the main
                        // thread once the programs are stored.
                        CoroutineScope(Dispatchers.IO).launch {
                            RealmController.getInstance().saveUnviewedPrograms(map)
                            withContext(Dispatchers.Main) { success.invoke() }
                        }
                    } else {
                        // Retries follow the same page + 1 pattern as loadMerchants, carrying the
                        // same success lambda forward.
                        authTokenManage.handleUnSuccessResult(response.code(), page, onSuccess = {
                            loadPromoBanners(page + 1, success, uiCallback)
                        }, defaultHandle = {
                            uiCallback.showMessage("")
                            uiCallback.onResponseUnsuccessful(MoneyResponseModel(response))
                        })
                    }
                }
            })
        }
    }

    override fun loadNearbyMerchants(
        location: Location,
        success: (List<SmartBanner>?) -> Unit,
        uiCallback: OrderTypesCallback
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The try only covers building and enqueueing the call; network failures arrive in
                // onFailure instead of the catch block.
                smartBannersCall = ApiClient.endpoint.getSmartBannersList(location.latitude, location.longitude)
                smartBannersCall?.enqueue(object : Callback<List<SmartBanner>> {
                    override fun onResponse(call: Call<List<SmartBanner>>, response: Response<List<SmartBanner>>) {
                        // A non-success response is reported through uiCallback.
                        if (response.isSuccessful) success.invoke(response.body())
                        else {
                            uiCallback.showMessage("")
                            uiCallback.onResponseUnsuccessful(MoneyResponseModel(response))
                        }
                    }

                    override fun onFailure(call: Call<List<SmartBanner>>, t: Throwable) {
                        // Unlike the other loaders, a transport failure here reports only through
                        // onFailureResponse and shows no message.
                        uiCallback.onFailureResponse(CallFailureModel(call, t))
                    }
                })
            } catch (e: Exception) {
                LogManager.writeError("getSmartBannersCall error $e")
            }
        }
    }

    override fun clearData() {
        // Only the most recently stored call of each kind is cancelled. In Retrofit, a cancelled
        // enqueued call is reported to onFailure, so the failure handlers above can still run
        // after this.
        promoBannersCall?.cancel()
        unviewedProgramsCall?.cancel()
        smartBannersCall?.cancel()
        bannersCall?.cancel()
    }

    /**
     * Exposes smartBanners as read-only LiveData, so callers can observe the list but not change
     * it.
     */
    override val merchantsData: LiveData<List<CustomerStoryBanner>> get() = smartBanners

    /**
     * Loads the welcome banners into merchantsData; a failed load leaves the row as it was.
     */
    override fun refreshMerchants() {
        bannersCall = ApiClient.endpoint.storyBannersGet()
        bannersCall?.enqueue(object : Callback<List<CustomerStoryBanner>> {
            override fun onResponse(call: Call<List<CustomerStoryBanner>>, response: Response<List<CustomerStoryBanner>>) {
                // A successful response with a null body posts null; an unsuccessful response is
                // ignored and the previous value stays.
                if (response.isSuccessful) smartBanners.postValue(response.body())
            }

            override fun onFailure(call: Call<List<CustomerStoryBanner>>, t: Throwable) {
                LogManager.writeError("storyBannersGet error $t")
            }
        })
    }

    /**
     * Returns the list cached by the last successful loadMerchants, or null.
     */
    override fun getPromoBannersList(): List<PromoBanner>? = promoBanners
}
