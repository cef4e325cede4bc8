/*
 * Shows news stories as vertical pages and marks each story as read when its page is selected.
 * onCreate has the view model read the intent extras, shows a loader, builds the pager and its
 * adapter, registers observers, and only then starts loading, so the first list swaps the loader
 * for the pager. Read state takes a round trip: the page callback calls markStoryAsRead, the view
 * model reports back through unreadLiveData, and onItemUpdated updates the adapter. Errors show a
 * confirm dialog that closes the screen, and the promo action opens MerchantActivity with the
 * merchant and store ids taken from the extras.
 */
package com.it.swip.ui.activity.news

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.binding.NewsActivityBinding
import com.it.swip.log.LogManager
import com.it.swip.model.NewsModel
import com.it.swip.ui.activity.merchant_activity.MerchantActivity
import app.display.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.news.NewsViewModel
import news.adapters.StoryListAdapter

class NewsActivity : BaseActivity() {

    private val viewModel: NewsViewModel by viewModels()
    private var binding: NewsActivityBinding? = null
    private var adapter: StoryListAdapter? = null

    /**
     * Runs on each page change; the story is fetched on the IO dispatcher and sent to the view
     * model only if it is not yet read, together with its position so the reply can target the
     * same item.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            lifecycleScope.launch(Dispatchers.IO) {
                adapter?.getStoryAt(position)?.let {
                    if (!it.isRead) {
                        viewModel.markStoryAsRead(it.storyId, position)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.readIntentExtras(intent)

        binding = NewsActivityBinding.inflate(layoutInflater)
        // The width is set from an IO coroutine, and nothing in this activity waits for it before
        // loading.
        lifecycleScope.launch(Dispatchers.IO) {
            val screenWidth = AppHelper.getScreenWidthDp(this@NewsActivity)
            viewModel.screenWidth = screenWidth
        }

        enableEdgeToEdge()
        setContentView(binding?.root)
        // Together with edge-to-edge, this lets the window extend past the screen decorations.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        binding?.root?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                applyInsets(v, insets)
            }
        }

        showLoader()
        setupToolbar()
        observeViewModel()
        viewModel.loadInitialNews()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The callback is removed before the binding is dropped, so the pager no longer holds it.
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        binding = null
        adapter = null
    }

    private fun setupToolbar() {
        binding?.closeButton?.setOnClickListener {
            onBackClicked(it)
        }
        setupPager()
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun setupPager() {
        binding?.viewPager?.let {
            adapter = StoryListAdapter(
                isStoreIconVisible = viewModel.storeId.isNotEmpty(),
                scroll = { isFinished -> advancePage(it, isFinished) },
                navigateTo = ::onPromoClicked
            )
            it.orientation = ViewPager2.ORIENTATION_VERTICAL
            it.adapter = adapter
            it.registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    private fun advancePage(pager: ViewPager2, @Suppress("UNUSED_PARAMETER") isFinished: Boolean) {
        // Advances one page whatever isFinished says; on the last page ViewPager2 clamps the
        // index, so the pager stays put.
        pager.currentItem += 1
    }

    private fun onPromoClicked() {
        openMerchant()
    }

    private fun showLoader() {
        setContentVisibility(View.GONE, View.VISIBLE)
    }

    private fun setContentVisibility(pagerVisibility: Int, progressBarVisibility: Int) {
        binding?.let {
            it.viewPager.visibility = pagerVisibility
            it.loader.visibility = progressBarVisibility
        }
    }

    private fun showContent() {
        setContentVisibility(View.VISIBLE, View.GONE)
    }

    private fun observeViewModel() {
        viewModel.newsLiveData.observe(this, ::onItemsLoaded)
        viewModel.unreadLiveData.observe(this, ::onItemUpdated)
        viewModel.errorLiveData.observe(this, ::onError)
    }

    private fun onItemsLoaded(list: List<NewsModel>) {
        adapter?.setStories(list)
        showContent()
    }

    /**
     * The pair is (position, isRead), while the adapter takes them the other way round, so (3,
     * true) becomes setStoryRead(true, 3).
     */
    private fun onItemUpdated(pair: Pair<Int, Boolean>) {
        adapter?.setStoryRead(pair.second, pair.first)
    }

    private fun onError(msg: String) {
        showSomethingWentWrongWithConfirm(Exception(msg)) {
            finishOnError()
        }
    }

    private fun finishOnError() {
        finish()
    }

    private fun openMerchant() {
        val id = viewModel.merchantId
        val storeId = viewModel.storeId
        // Without a merchant id only a warning is logged and no screen opens; storeId is passed
        // even when empty.
        if (id.isNotEmpty()) {
            val intent = Intent(this, MerchantActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("storeId", storeId)
            intent.putExtra("from_promo_card", true)
            startActivity(intent)
        } else {
            LogManager.logWarning("news merchantId is empty")
        }
    }

    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val dimen = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Top padding stays 0 so stories draw behind the status bar, unlike MerchantsListActivity,
        // which pads all four sides.
        v.setPadding(dimen.left, 0, dimen.right, dimen.bottom)
        return insets
    }
}
