/*
 * Supplies a screen with a live list of active orders and keeps that list fresh by polling. The
 * ticker's listener, set in the constructor, reloads orders on every tick, and clearAll and
 * refresh start and stop that ticker. Both load callbacks run on an IO coroutine and check the
 * access token first. When the token has expired they try a refresh and continue only on success.
 * Results reach observers only through dataLiveData, posted from background threads.
 */
package usecases

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth2.AuthResult
import app.auth2.AuthTokenProvider
import app.device.Ticker
import app.order2.ActiveDtOrder
import app.preorder.PreOrderApi
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.UIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import presenters.DataScreenView

class AuthManagementUseCase(
    private val authTokenManage: AuthTokenProvider,
    private val orderRepo: PreOrderApi,
    private val shortPollingService: Ticker
) : DataScreenView {

    /**
     * Written only by fetchUserOrders and exposed read-only through dataLiveData.
     */
    private val userOrdersLiveData = MutableLiveData<UIState<List<ActiveDtOrder>>>()

    init {
        // Every polling tick reloads the user's orders.
        shortPollingService.setListener {
            fetchUserOrders()
        }
    }

    override fun clearAll() {
        // Starts the ticker, so ticks begin calling fetchUserOrders; setLoadOnResumeCallback calls
        // this before its resume callback.
        shortPollingService.start()
    }

    override fun refresh() {
        // Stops the ticker, ending periodic order reloads until clearAll runs again.
        shortPollingService.stop()
    }

    override val dataLiveData: LiveData<UIState<List<ActiveDtOrder>>>
        get() = userOrdersLiveData

    override fun setLoadAllDataCallback(loadAllData: () -> Unit) {
        // Each call launches a new coroutine in a fresh IO scope, so loadAllData runs on a
        // background thread.
        CoroutineScope(Dispatchers.IO).launch {
            if (!authTokenManage.isTokenExpired) {
                loadAllData()
                fetchUserOrders()
            } else {
                // Any result other than Success ends the coroutine without loading or reporting
                // anything.
                val result = authTokenManage.tryUpdateAccessTokenAsync()
                if (result is AuthResult.Success) {
                    // The ticker is triggered only on this refresh path, not when the token was
                    // still valid.
                    shortPollingService.trigger()
                    loadAllData()
                    fetchUserOrders()
                }
            }
        }
    }

    /**
     * Polling restarts only when the token has not expired or the refresh succeeds. Pending does
     * nothing, and Failure is only logged.
     */
    override fun setLoadOnResumeCallback(loadOnResumeData: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val isExpired = authTokenManage.isTokenExpired
            if (!isExpired) {
                clearAll()
                loadOnResumeData()
            } else {
                val result = authTokenManage.tryUpdateAccessTokenAsync()
                when (result) {
                    is AuthResult.Success -> {
                        clearAll()
                        loadOnResumeData()
                    }
                    is AuthResult.Delayed -> {}
                    is AuthResult.Error -> {
                        LogManager.log(
                            "onResume authTokenInteractor.tryUpdateAccessTokenAsync error $result"
                        )
                    }
                }
            }
        }
    }

    fun fetchUserOrders() {
        CoroutineScope(Dispatchers.IO).launch {
            // postValue is needed because this runs off the main thread; mapResponseToUIState
            // turns the repository call's outcome into the posted UIState.
            userOrdersLiveData.postValue(UIState.mapResponseToUIState { orderRepo.getActiveOrders() })
        }
    }
}
