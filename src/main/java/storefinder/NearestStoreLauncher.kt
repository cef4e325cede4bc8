/*
 * Opens MerchantActivity for a smart banner. It uses the banner's storeId when one is given.
 * Otherwise it asks the API for the store nearest the last known or default location, and launches
 * once the response names a store. The pending request is kept in pendingCall so that onDestroy
 * can cancel it, but only after attach has registered this object as a lifecycle observer.
 */
package storefinder

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.network.ApiClient
import app.store.NearestStoreResponse
import com.it.swip.log.LogManager
import com.it.swip.model.SmartBanner
import com.it.swip.ui.activity.SmartBannersListActivity
import com.it.swip.ui.activity.merchant_activity.MerchantActivity
import location2.LocationController
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Responsibilities:
 *  - Lifecycle-aware store finder + launch
 *  - Activity-bound operations only
 */
class NearestStoreLauncher : DefaultLifecycleObserver {

    /**
     * Holds the latest nearest-store request so that onDestroy can cancel it. It stays null until
     * a fetch starts, or if getNearestStore returns null.
     */
    private var pendingCall: Call<NearestStoreResponse>? = null

    /**
     * Opens the merchant screen for a smart banner.
     */
    fun openBanner(
        activity: Activity,
        smartBanner: SmartBanner
    ) {
        // A null merchantId becomes an empty string. storeId passes through unchanged, so a null
        // or empty value leads to a lookup.
        openStoreOrFetch(
            activity = activity,
            merchantId = smartBanner.merchantId.orEmpty(),
            storeId = smartBanner.storeId
        )
    }

    /**
     * Attach to lifecycle to auto clean network calls.
     */
    fun attach(lifecycle: Lifecycle) {
        // This registration is what lets onDestroy run and cancel the pending request.
        lifecycle.addObserver(this)
    }

    fun detach(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
    }

    private fun openStoreOrFetch(
        activity: Activity,
        merchantId: String,
        storeId: String?
    ) {
        // Example: a storeId of null or "" goes to fetchNearestStore, while "42" launches the
        // store at once.
        if (storeId.isNullOrEmpty().not()) {
            launchStore(activity, merchantId, storeId.orEmpty())
        } else {
            fetchNearestStore(activity, merchantId)
        }
    }

    private fun fetchNearestStore(
        activity: Activity,
        merchantId: String
    ) {
        val location = LocationController.getLastLocationOrDefault()

        // If getNearestStore returns null, nothing is enqueued and pendingCall becomes null. On
        // Android, Retrofit delivers enqueue callbacks on the main thread.
        pendingCall = ApiClient.endpoint.getNearestStore(
            merchantId,
            location.latitude,
            location.longitude
        )?.also { call ->
            call.enqueue(object : Callback<NearestStoreResponse> {
                override fun onResponse(
                    call: Call<NearestStoreResponse>,
                    response: Response<NearestStoreResponse>
                ) {
                    // Non-success responses, and bodies without a storeId, end here with no launch
                    // and no log.
                    if (response.isSuccessful) {
                        response.body()?.storeId?.let { storeId ->
                            launchStore(activity, merchantId, storeId)
                        }
                    }
                }

                // Failures are only logged. A call cancelled by onDestroy also lands here.
                override fun onFailure(
                    call: Call<NearestStoreResponse>,
                    t: Throwable
                ) {
                    LogManager
                        .log("getNearestStore nearestStoreCall onFailure $t")
                }
            })
        }
    }

    /**
     * Launch Merchant activity.
     */
    private fun launchStore(
        activity: Activity,
        merchantId: String,
        storeId: String
    ) {
        // The extras "id" and "storeId" carry the merchant and store to MerchantActivity.
        val intent = Intent(activity, MerchantActivity::class.java).apply {
            putExtra("id", merchantId)
            putExtra("storeId", storeId)
        }

        // From SmartBannersListActivity the store opens for a result with request code 100. Any
        // other activity starts it plainly.
        when (activity) {
            is SmartBannersListActivity -> {
                activity.startActivityForResult(intent, 100)
            }

            else -> {
                // Only launches from outside SmartBannersListActivity carry from_promo_card.
                intent.putExtra("from_promo_card", true)
                activity.startActivity(intent)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // This stops an in-flight lookup, so its callback does not call launchStore for a
        // destroyed activity.
        pendingCall?.cancel()
        super.onDestroy(owner)
    }
}
