package app.merchants

import android.content.Context
import android.content.Intent
import androidx.lifecycle.f0_2
import androidx.lifecycle.i1_2
import androidx.lifecycle.j1_2
import androidx.lifecycle.k0_2
import app.network.ApiClient
import order.OrderType
import app.order2.MerchantsStoresModel as MerchantStore
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.ui.activity.discount_container.DiscountContainerActivity
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import gq.g_2
import gq.v0_2
import gq.x1_2
import nr.a_2

class MerchantsViewModel : i1_2() {
    companion object
    private val merchantsLiveData = k0_2<List<MerchantStore>>()
    val merchants: f0_2<List<MerchantStore>> get() = merchantsLiveData

    var orderType: OrderType? = null

    /**
     * Any value other than PICKUP, including null, shows the delivery label.
     */
    val orderTypeLabel get ()= if (orderType == OrderType.PICKUP) R.string.pickup else R.string.delivery

    private val allMerchants = mutableListOf<MerchantStore>()
    private val searchResults = mutableListOf<MerchantStore>()

    fun loadMerchants() {
        g_2.d(j1_2.a(this)) {
            try {
                // Checked before the request so the call below never receives null; this failure
                // is only logged.
                if (orderType == null) {
                    throw Exception("orderType is null")
                }
                val result = ApiClient.getPreOrderEndpoint().getMerchantStores(orderType!!)

                if (result.isSuccessful) {
                    val body = result.body() ?: throw Exception("getMerchants body is null")
                    val items = body.items?.toList() ?: listOf()
                    // Items are appended rather than replaced, so each successful load adds to the
                    // merchants kept from earlier loads.
                    allMerchants.addAll(items)
                    merchantsLiveData.o(allMerchants)
                } else {
                    throw Exception("getMerchants result is not success code: ${result.code()} message: ${result.message()}")
                }

            } catch (e: Exception) {
                LogManager.logError("getMerchants error $e")
            }
        }
    }

    private var searchJob: x1_2? = null
    fun searchMerchants(query: String?) {
        searchJob?.a()

        searchJob = g_2.d(j1_2.a(this)) {
            try {
                if (query.isNullOrEmpty()) {
                    // A null or empty query restores the full list without waiting.
                    merchantsLiveData.o(allMerchants)
                } else {
                    // Debounce: a newer query cancels this job while it waits
                    v0_2.b(300)
                    // Results are rebuilt on every query; matching ignores case, and merchants
                    // without a name never match.
                    searchResults.clear()

                    allMerchants.forEach { merchant ->
                        if (merchant.name?.contains(query, true) == true) {
                            searchResults.add(merchant)
                        }
                    }

                    merchantsLiveData.o(searchResults)
                }
            } catch (e: Exception) {
                LogManager.logError("searchMerchants query $query error $e")
            }
        }
    }

    fun onMerchantClicked(context: Context, merchant: MerchantStore) {
        a_2.q("devuser").a("onMerchantClicked merchant $merchant")
        g_2.d(j1_2.a(this)) {
            val fastForwardStore = merchant.fastForwardStore
            // A missing id becomes an empty string, so both screens always receive a String extra.
            val merchantId = merchant.id ?: ""
            // Merchants with a fast-forward store open their menu directly; all others open the
            // discount container.
            if (fastForwardStore.isNullOrEmpty()) {
                openDiscountContainer(context, merchantId)
            } else {
                openMerchantMenu(context, merchantId, fastForwardStore)
            }
        }
    }

    private fun openMerchantMenu(context: Context, merchantId: String, storeId: String) {
        val intent = Intent(context, MerchantMenuActivity::class.java)
        intent.putExtra("is_pickup", orderType == OrderType.PICKUP)
        intent.putExtra("merchantId", merchantId)
        intent.putExtra("storeId", storeId)
        intent.putExtra("SHOW_ADDRESSES", false)
        context.startActivity(intent)
    }

    private fun openDiscountContainer(context: Context, merchantId: String) {
        val intent = Intent(context, DiscountContainerActivity::class.java)
        // This screen is always opened as pickup, whatever orderType holds.
        intent.putExtra("is_pickup", true)
        intent.putExtra("LOCK_MERCHANT_ID", merchantId)
        context.startActivity(intent)
    }
}
