/*
 * Lists SmartBanner items handed over through ShopCache's stations field in a RecyclerView under a
 * toolbar and bottom menu. Tapping a banner passes it to a NearestStoreLauncher. That launcher is
 * attached to the lifecycle at the end of onCreate and detached in onDestroy. A RESULT_OK for
 * request code 100 is forwarded to the caller and closes this screen. The cached list is cleared
 * only when the activity is finishing.
 */
package com.it.swip.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.store.adapters.ItemListAdapter
import app.analytics.Analytics
import app.base.NavBaseActivity
import app.binding.StoresListBinding
import app.inject2.ShopCache
import com.it.swip.R
import com.it.swip.model.SmartBanner
import app.display.SpacingItemDecoration
import storefinder.NearestStoreLauncher

class SmartBannersListActivity : NavBaseActivity() {

    /**
     * Receives every banner tap; it is bound to the activity lifecycle between onCreate and
     * onDestroy.
     */
    private val bannerTracker = NearestStoreLauncher()

    /**
     * Inflated on first access, which is the setContentView call in onCreate, once layoutInflater
     * is usable.
     */
    private val bindingLazy: Lazy<StoresListBinding> = lazy {
        StoresListBinding.inflate(
            layoutInflater
        )
    }

    private val binding: StoresListBinding
        get() = bindingLazy.value

    /**
     * Holds the adapter built from the cached banners; it stays set even when the list is empty.
     */
    private var adapter: ItemListAdapter? = null

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(
            savedInstanceState
        )

        Analytics.tag(
            "screens_swip_app"
        ).log(
            "SmartBannersListActivity"
        )

        overridePendingTransition(
            R.anim.fadein, R.anim.fadeout
        )

        setContentView(
            binding.root
        )

        setUpBottomMenu(
            binding.bottom
        )

        selectOffersTab()

        setupViews()

        // Attached only after the views and adapter exist.
        bannerTracker.attach(
            lifecycle
        )
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, mirroring the attach in onCreate.
        bannerTracker.detach(
            lifecycle
        )
        // Clearing the cache only when the screen really closes makes the list a one-time handoff
        // that survives recreation; a later start with nothing newly stored finishes at once.
        if (isFinishing) {
            ShopCache
                .getInstance()
                .stations = null
        }
        super.onDestroy()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode, resultCode, data
        )

        // Other request codes and cancelled results are ignored, and the list stays open.
        if (
            requestCode == BANNER_REQUEST_CODE
            && resultCode == RESULT_OK
        ) {
            setResult(
                RESULT_OK, data
            )
            // наконец закрываем экран
            finish()
        }
    }

    /**
     * The toolbar is set up first; the adapter comes last, after the layout manager and decoration
     * are in place.
     */
    private fun setupViews() {
        setupToolbar()
        setupRecyclerView()
        setupAdapter()
    }

    private fun setupRecyclerView() {
        // 15 dp in pixels, truncated: density 2.0 gives 30, and density 2.625 gives 39.375, which
        // becomes 39.
        val padding = (15 * resources.displayMetrics.density).toInt()

        with(binding.storesRv) {
            layoutManager = LinearLayoutManager(
                this@SmartBannersListActivity
            )

            // The 15 dp value goes in the second of the four spacing arguments, and the others are
            // zero.
            addItemDecoration(
                SpacingItemDecoration(
                    0, padding, 0, 0
                )
            )
        }
    }

    private fun setupAdapter() {
        // May call finish(); onCreate still completes with an empty adapter.
        val banners = loadBanners()
        adapter = ItemListAdapter(banners) { banner ->
            onBannerClick(
                banner
            )
        }

        binding.storesRv.adapter = adapter
    }

    private fun setupToolbar() {
        val screenTitle = intent.getStringExtra(
            "category_name"
        )

        with(binding.toolbar) {
            setSupportActionBar(
                this
            )

            supportActionBar?.setDisplayHomeAsUpEnabled(
                true
            )

            setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

            // Applied to the toolbar after it became the action bar; a missing "category_name"
            // extra gives a null title.
            title = screenTitle
        }
    }

    /**
     * Null or empty cache finishes the screen and returns an empty list, so a start with nothing
     * stored closes at once.
     */
    private fun loadBanners(): List<SmartBanner> {
        val banners = ShopCache
            .getInstance()
            .stations

        if (banners.isNullOrEmpty()) {
            finish()
            return emptyList()
        }

        return banners
    }

    private fun onBannerClick(
        banner: SmartBanner
    ) {
        // The banner goes to the tracker together with this activity.
        bannerTracker.openBanner(
            this@SmartBannersListActivity,
            banner
        )
    }

    companion object {
        /**
         * Only results carrying this code and RESULT_OK are forwarded in onActivityResult.
         */
        private const val BANNER_REQUEST_CODE = 100
    }
}
