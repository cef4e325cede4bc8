/*
 * Shows the stores of one category, either paged from the network or built once from vehicles held
 * in ShopCache. setupUi picks the mode: with no cached vehicles it needs a category_id extra and
 * pages through the API via loadStoresPaged and StoresCallback; otherwise it fills a StoreListBase
 * from those vehicles plus unviewed-program data from RealmController. Both modes share the
 * storesRv recycler. The latest Retrofit call is kept in storesCall so onDestroy can cancel it.
 * refreshBadges re-reads Realm after a child screen returns, but it only acts in the vehicle mode.
 */
package com.it.swip.ui.activity

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.base.NavBaseActivity
import app.binding.StoresListBinding
import app.db.RealmController
import app.display.EmptyCallback
import app.display.SortUtils
import app.display.SpacingItemDecoration
import app.display.setupWindowInsets
import app.inject2.ShopCache
import app.network.ApiClient
import app.store.ListItem
import app.store.adapters.MerchantListAdapter2
import app.store.adapters.StoreListBase
import com.it.swip.R
import location2.LocationController
import retrofit2.Call
import retrofit2.Response
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class StoresListActivity : NavBaseActivity() {
    private var binding: StoresListBinding? = null
    /**
     * Assigned only in the vehicle mode; in the paged mode it stays null, so refreshBadges does
     * nothing there.
     */
    private var merchantAdapter: StoreListBase? = null
    /**
     * Assigned only in the paged mode and written to by StoresCallback when a page arrives.
     */
    private var storesAdapter: MerchantListAdapter2? = null
    /**
     * Holds only the most recently started request, which is the one onDestroy cancels.
     */
    private var storesCall: Call<List<ListItem>>? = null
    private var categoryId: String = ""

    companion object {
    }

    /**
     * Badges are refreshed for any result; a RESULT_OK with request code 100 also passes the
     * returned data on to this screen's caller and closes it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        refreshBadges()
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Analytics.getTracker("screens_swip_app").trackScreen("StoresListActivity")
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        binding = StoresListBinding.inflate(layoutInflater)
        val view = binding?.root
        setContentView(view)
        selectOffersTab()
        setupUi()
    }

    override fun onDestroy() {
        // Cancelling and nulling the adapters means a late StoresCallback finds null adapters and
        // its updates do nothing.
        storesCall?.cancel()
        storesAdapter = null
        merchantAdapter = null
        super.onDestroy()
    }

    /**
     * Prefers the current value of the shared location source and falls back to
     * LocationController's last location; the result can be null.
     */
    private fun resolveLocation(): Location? {
        val liveLocation = ShopCache.getInstance().getLocationSource()
        return if (liveLocation != null && liveLocation.getValue() != null) {
            liveLocation.getValue() as Location
        } else LocationController.getLastLocation()
    }

    private fun loadStoresInCategory(
        categoryId: String?,
        offset: Int,
        countOfStores: Int,
        location: Location?,
        isRefreshing: Boolean = false
    ) {
        // With no location, latitude and longitude are both sent as null.
        val storesInCategory = ApiClient.endpoint.getStoresInCategory(
            categoryId,
            offset,
            countOfStores,
            if (location == null) null else location.latitude,
            if (location == null) null else location.longitude
        )
        storesCall = storesInCategory
        // If the endpoint returns no call, nothing is enqueued and storesCall becomes null.
        if (storesInCategory != null) {
            storesInCategory.enqueue(StoresCallback(isRefreshing, this))
        }
    }

    /**
     * Sets up the adapter and requests the first page (offset 0, 20 stores). The Realm data is
     * awaited next, and only then is the paging listener installed, so later pages cannot be
     * requested before the merchants are set. The first page's response may still arrive before
     * setMerchants runs.
     */
    private fun loadStoresPaged(categoryId: String?) {
        lifecycleScope.launch {
            this@StoresListActivity.storesAdapter =
                MerchantListAdapter2(ShopCache.getInstance().getLocationSource())
            this@StoresListActivity.binding?.storesRv?.let { recycler ->
                recycler.layoutManager = LinearLayoutManager(this@StoresListActivity)
                recycler.adapter = storesAdapter
                recycler.addItemDecoration(
                    SpacingItemDecoration(
                        0,
                        (15 * recycler.resources.displayMetrics.density).toInt(),
                        0,
                        0
                    )
                )
            }
            this@StoresListActivity.loadStoresInCategory(
                categoryId,
                0,
                20,
                this@StoresListActivity.resolveLocation()
            )
            val merchantsSummary = async {
                RealmController.getInstance(this@StoresListActivity).getUnViewedProgramsRealmAsync()
            }.await()
            storesAdapter?.setMerchants(merchantsSummary)
            // The adapter reports the page size first, then the offset to load from.
            storesAdapter?.setListener { count, offset ->
                this@StoresListActivity.loadStoresInCategory(
                    categoryId,
                    offset,
                    count,
                    this@StoresListActivity.resolveLocation()
                )
            }
        }
    }

    private fun refreshBadges() {
        lifecycleScope.launch {
            val merchantsSummary = async {
                RealmController.getInstance(this@StoresListActivity).getUnViewedProgramsRealmAsync()
            }.await()
            // Skipped in the paged mode, where merchantAdapter is null, and when Realm returns
            // nothing.
            if (this@StoresListActivity.merchantAdapter != null && merchantsSummary != null) {
                merchantAdapter?.updateMerchants(merchantsSummary)
                this@StoresListActivity.setPromoBadgeCount(merchantsSummary.uniqueProgramCount)
            }
        }
    }

    private fun setupMerchantList() {
        binding?.storesRv?.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(this)
            recycler.adapter = merchantAdapter
            recycler.addItemDecoration(
                SpacingItemDecoration(
                    0,
                    (15 * recycler.resources.displayMetrics.density).toInt(),
                    0,
                    0
                )
            )
        }
    }

    private fun setupToolbar() {
        // The toolbar title comes from the category_name extra and is null if the extra is absent.
        val stringExtra = intent.getStringExtra("category_name")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding?.toolbar?.let { toolbar ->
            toolbar.title = stringExtra
            setSupportActionBar(toolbar)
            // Back goes through the dispatcher, so any registered back callbacks run before the
            // activity finishes.
            toolbar.setNavigationOnClickListener { view ->
                this@StoresListActivity.handleNavigationClick(this, view)
            }
        }
    }

    private fun handleNavigationClick(activity: StoresListActivity, view: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    private fun setupUi() {
        lifecycleScope.launch {
            binding?.let { b ->
                val root = b.root
                val window = this@StoresListActivity.window
                this@StoresListActivity.setupWindowInsets(root, window)
                this@StoresListActivity.setUpBottomMenu(b.bottom)
            }
            this@StoresListActivity.setupToolbar()
            val stringExtra = intent.getStringExtra("category_id")
            val vehicles = ShopCache.getInstance().getVehicles()
            // An empty vehicle list counts the same as none and selects the paged mode.
            if (vehicles == null || vehicles.isEmpty()) {
                // Without a non-empty category_id there is nothing to load, so the screen closes.
                if (!TextUtils.isEmpty(stringExtra)) {
                    this@StoresListActivity.loadStoresPaged(stringExtra)
                    categoryId = stringExtra ?: ""
                } else {
                    this@StoresListActivity.finish()
                }
            } else {
                // Clears the cache so the vehicles are used only once; the local list still holds
                // them for setData below.
                ShopCache.getInstance().setVehicles(null)
                merchantAdapter = StoreListBase(
                    ShopCache.getInstance().getLocationSource(),
                    LocationController.isLocationEnabled2(this@StoresListActivity)
                )
                this@StoresListActivity.setupMerchantList()
                val merchantsSummary = async {
                    RealmController.getInstance(this@StoresListActivity).getUnViewedProgramsRealmAsync()
                }.await()
                merchantAdapter?.setData(merchantsSummary, vehicles)
            }
        }
    }

    /**
     * A nested (not inner) class, so it reaches the activity's private storesAdapter through the
     * explicit reference it holds.
     */
    class StoresCallback(
        private val isRefreshing: Boolean,
        private val activity: StoresListActivity
    ) :
        EmptyCallback<List<ListItem>>() {

        /**
         * Failures and unsuccessful responses both append an empty list rather than reporting an
         * error.
         */
        override fun onFailure(call: Call<List<ListItem>>, t: Throwable) {
            activity.storesAdapter?.appendItems(ArrayList())
        }

        override fun onResponse(call: Call<List<ListItem>>, response: Response<List<ListItem>>) {
            if (response.isSuccessful()) {
                // The body may be null and is sorted by score before being shown.
                val list = response.body() as MutableList<ListItem>?
                SortUtils.sortByScore(list)
                // Every call shown uses the default false, so pages are appended; true would
                // replace the whole list.
                if (isRefreshing) {
                    activity.storesAdapter?.setItems(list)
                } else {
                    activity.storesAdapter?.appendItems(list)
                }
            } else {
                activity.storesAdapter?.appendItems(ArrayList())
            }
        }
    }
}
