/*
 * Loads merchant stores for the chosen order type, filters them by name, and opens the next screen
 * when one is tapped. orderType must be set before loadMerchants, which fetches stores from the
 * API and fills allMerchants. searchMerchants filters that list, so it only sees what the last
 * successful load kept. Both methods post their result to merchants for observers to read.
 * Failures in either are logged and not rethrown, so the last posted list stays shown.
 */
package app.merchants

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.network.ApiClient
import order.OrderType
import app.order2.MerchantsStoresModel as MerchantStore
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.ui.activity.discount_container.DiscountContainerActivity
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import timber.log.Timber

class MerchantsViewModel : ViewModel() {
    companion object
    private val merchantsLiveData = MutableLiveData<List<MerchantStore>>()
    val merchants: LiveData<List<MerchantStore>> get() = merchantsLiveData

    var orderType: OrderType? = null

    /**
     * Any value other than PICKUP, including null, gives the delivery string.
     */
    val orderTypeLabel get ()= if (orderType == OrderType.PICKUP) R.string.pickup else R.string.delivery

    private val allMerchants = mutableListOf<MerchantStore>()
    private val searchResults = mutableListOf<MerchantStore>()

    /**
     * Runs in viewModelScope, so clearing the ViewModel mid-request cancels the call.
     */
    fun loadMerchants() {
        viewModelScope.launch {
            try {
                // A null orderType is caught below and only logged, and no list is posted.
                if (orderType == null) {
                    throw Exception("orderType is null")
                }
                val result = ApiClient.preOrderEndpoint.getMerchantStores(orderType!!)

                if (result.isSuccessful) {
                    val body = result.body() ?: throw Exception("getMerchants body is null")
                    // A null items field becomes an empty list, which then clears the shown
                    // merchants.
                    val items = body.items?.toList() ?: listOf()
                    // Items replace those kept from earlier loads, so each successful load shows
                    // only the merchants it returned.
                    allMerchants.clear()
                    allMerchants.addAll(items)
                    merchantsLiveData.postValue(allMerchants)
                } else {
                    // A non-2xx response throws here so the catch logs its code and message in one
                    // place.
                    throw Exception("getMerchants result is not success code: ${result.code()} message: ${result.message()}")
                }

            } catch (e: Exception) {
                LogManager.logError("getMerchants error $e")
            }
        }
    }

    private var searchJob: Job? = null
    fun searchMerchants(query: String?) {
        // Cancelling the previous job means only the newest query posts. For example, typing "a"
        // then "ab" within 300 ms posts only the "ab" result.
        searchJob?.cancel()

        searchJob = viewModelScope.launch {
            try {
                // A null or empty query restores the full list at once, with no wait.
                if (query.isNullOrEmpty()) {
                    merchantsLiveData.postValue(allMerchants)
                } else {
                    // Debounce: a newer query cancels this job while it waits
                    delay(300)
                    // searchResults is reused across searches, so it is emptied before refilling.
                    searchResults.clear()

                    allMerchants.forEach { merchant ->
                        if (merchant.name?.contains(query, true) == true) {
                            searchResults.add(merchant)
                        }
                    }

                    merchantsLiveData.postValue(searchResults)
                }
            } catch (e: Exception) {
                LogManager.logError("searchMerchants query $query error $e")
            }
        }
    }

    /**
     * A merchant without a fastForwardStore goes to the discount container. Otherwise it goes
     * straight to that store's menu.
     */
    fun onMerchantClicked(context: Context, merchant: MerchantStore) {
        Timber.tag("devuser").d("onMerchantClicked merchant $merchant")
        viewModelScope.launch {
            val fastForwardStore = merchant.fastForwardStore
            // A null id is passed on as an empty string.
            val merchantId = merchant.id ?: ""
            // Null and empty fastForwardStore both count as absent.
            if (fastForwardStore.isNullOrEmpty()) {
                openDiscountContainer(context, merchantId)
            } else {
                openMerchantMenu(context, merchantId, fastForwardStore)
            }
        }
    }

    private fun openMerchantMenu(context: Context, merchantId: String, storeId: String) {
        val intent = Intent(context, MerchantMenuActivity::class.java)
        // is_pickup follows orderType here, and a null orderType sends false.
        intent.putExtra("is_pickup", orderType == OrderType.PICKUP)
        intent.putExtra("merchantId", merchantId)
        intent.putExtra("storeId", storeId)
        intent.putExtra("SHOW_ADDRESSES", false)
        context.startActivity(intent)
    }

    private fun openDiscountContainer(context: Context, merchantId: String) {
        val intent = Intent(context, DiscountContainerActivity::class.java)
        intent.putExtra("is_pickup", true)
        intent.putExtra("LOCK_MERCHANT_ID", merchantId)
        context.startActivity(intent)
    }
}
