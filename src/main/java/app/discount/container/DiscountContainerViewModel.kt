/*
 * Loads store lists from the API for the discount screens and hands the results to caller-supplied
 * callbacks. Each request method stores its Retrofit Call in a field before enqueueing it, so
 * cancelRequests can later abort the most recent full-list and short-list requests. getStoreList
 * reports progress around the request, posts true to PaymentFlagHolder.flag on every outcome, and
 * strips stores lacking coordinates before passing the list on. getStoresShortList queries by the
 * given location and passes the list on unchanged.
 */
package app.discount.container

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.it.swip.log.LogManager
import com.it.swip.model.Store
import app.display.PaymentFlagHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.store.StoreResponse

class DiscountContainerViewModel : ViewModel() {

    /**
     * These hold only the latest call of each kind; a new request overwrites the reference, so
     * cancelRequests cannot reach an earlier one.
     */
    private var storesShortListCall: Call<List<StoreResponse>>? = null
    private var storeListCall: Call<List<StoreResponse>>? = null


    /**
     * Mutates the given list in place and returns that same list. For every merchant with a
     * non-null store list, it keeps only stores whose latitude and longitude are both nonzero: a
     * store at (0.0, 30.5) is dropped, while one at (50.4, 30.5) stays. Categories or merchants
     * with null lists are skipped.
     */
    private fun removeStoresWithoutCoordinates(categoriesList: List<StoreResponse>): List<StoreResponse> {
        for (i in categoriesList.indices) {
            val merchants = categoriesList[i].merchants
            merchants?.let { merchantList ->
                for (j in merchantList.indices) {
                    val stores = merchantList[j].stores
                    stores?.let {
                        // Collects the stores that pass the coordinate check; it then replaces the
                        // merchant's list.
                        val storesToRemove = ArrayList<Store>()
                        for (store in stores) {
                            if (store.latitude == 0.0 || store.longitude == 0.0) {
                                continue
                            } else {
                                storesToRemove.add(store)
                            }
                        }
                        merchantList[j].stores = storesToRemove
                    }
                }
            }
        }
        return categoriesList
    }


    fun cancelRequests() {
        storeListCall?.cancel()
        storesShortListCall?.cancel()
    }

    fun getStoreList(
        showProgress: Boolean,
        changeProgressState: (Boolean) -> Unit,
        startFragment: (List<StoreResponse>) -> Unit,
        onResponseUnsuccessful: (Response<List<StoreResponse>>) -> Unit,
        onFailureResponse: (Call<List<StoreResponse>>, Throwable) -> Unit
    ) {
        if (showProgress) {
            changeProgressState.invoke(true)
        }

        // Runs on the main-dispatcher scope; enqueue is asynchronous, so the launch only creates
        // and starts the call.
        viewModelScope.launch {
            storeListCall = ApiClient.endpoint.store()

            storeListCall?.enqueue(object : Callback<List<StoreResponse>> {
                override fun onResponse(call: Call<List<StoreResponse>>, response: Response<List<StoreResponse>>) {
                    PaymentFlagHolder.flag.postValue(true)
                    if (showProgress) {
                        changeProgressState.invoke(false)
                    }
                    if (response.isSuccessful) {
                        // A successful response with a null body calls none of the callbacks.
                        response.body()?.let { categoriesList ->
                            startFragment(removeStoresWithoutCoordinates(categoriesList))
                        }
                    } else {
                        LogManager.log("getStoreList is not Successful code ${response.code()}")
                        onResponseUnsuccessful(response)
                    }
                }

                override fun onFailure(call: Call<List<StoreResponse>>, t: Throwable) {
                    PaymentFlagHolder.flag.postValue(true)
                    LogManager.log("getStoreList onFailure error $t")
                    // Switches to the main dispatcher before updating progress and calling the
                    // failure handler.
                    viewModelScope.launch(Dispatchers.Main) {
                        if (showProgress) {
                            changeProgressState.invoke(false)
                        }
                        onFailureResponse(call, t)
                    }
                }
            })
        }
    }

    fun getStoresShortList(
        location: Location,
        changeProgressState: (Boolean) -> Unit,
        startFragment: (List<StoreResponse>) -> Unit,
        onResponseUnsuccessful: (retrofit2.Response<List<StoreResponse>>) -> Unit,
        onFailureResponse: (Call<List<StoreResponse>>, Throwable) -> Unit
    ) {
        val latitude = location.latitude
        val longitude = location.longitude
        viewModelScope.launch(Dispatchers.IO) {
            storesShortListCall = ApiClient.endpoint.storesShortListGet(latitude, longitude)

            storesShortListCall?.enqueue(object : Callback<List<StoreResponse>> {
                override fun onResponse(call: Call<List<StoreResponse>>, response: Response<List<StoreResponse>>) {
                    // This only hides progress; the method never shows it, so showing it is left
                    // to the caller.
                    changeProgressState.invoke(false)
                    if (response.isSuccessful) {
                        // A null body is treated like an unsuccessful response.
                        response.body()?.let { storeList ->
                            startFragment(storeList)
                        } ?: onResponseUnsuccessful(response)
                    } else {
                        LogManager.log("getStoresShortList is not Successful code ${response.code()}")
                        onResponseUnsuccessful(response)
                    }
                }

                override fun onFailure(call: Call<List<StoreResponse>>, t: Throwable) {
                    LogManager.log("getStoresShortList onFailure error $t")
                    changeProgressState.invoke(false)
                    onFailureResponse(call, t)
                }
            })
        }
    }
}
