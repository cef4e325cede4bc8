/*
 * Drives a card holding four pager sections: purchase banners, auto-swiping promo banners, loyalty
 * certificate cards and a second promo banner pager. The caller fills each section through its
 * setup method, which builds an adapter and attaches it. The promo pager advances on a main-thread
 * Handler; scheduling is restarted on every page change and on window attach, and cancelled on
 * detach. The selected loyalty page is stored in a companion field shared by all instances, so a
 * new view restores it after its adapter is set.
 */
package com.it.swip.ui.activity.main_activity.custom_view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import app.banner.CertificateCardsAdapter
import app.banner.PurchasesPagerAdapter
import app.binding.MoneyOffersBinding
import app.certificate.CertificateUiModel
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener as EmptyPageChangeListener
import app.display.ViewHelper
import app.display.dpToPx
import app.display.toDisplayModel
import app.pager.NextPageRunnable
import app.promo.banner.PromoBannerPagerAdapter
import com.it.swip.log.LogManager
import com.it.swip.model.PromoBanner

class OffersView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    companion object {
        /**
         * Shared by every OffersView instance. It is written only by
         * PageSelectedListener.onPageSelected and read by restoreScrollPosition, so a recreated
         * view returns to the last loyalty page selected.
         */
        private var savedScrollPosition: Int = 0
    }

    private var binding: MoneyOffersBinding? = null
    private var pageSwipeRunnable: NextPageRunnable? = null
    /**
     * Bound to the main looper so the swipe runnable runs on the UI thread; the same handler is
     * used for both posting and removing it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var loyaltyCardAdapter: CertificateCardsAdapter? = null
    /**
     * Kept so setupOffers can remove the previous listener before adding a new one; repeated calls
     * would otherwise stack callbacks.
     */
    private var loyaltyPageListener: PageSelectedListener? = null

    init {
        inflateBinding(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching removes the pending swipe, so reattaching must schedule it again; the
        // pager-size check inside keeps single-page pagers still.
        restartPageSwipeIfNeeded()
    }

    override fun onDetachedFromWindow() {
        // Removing the pending runnable before detach stops it firing against a pager that is off
        // screen.
        pageSwipeRunnable?.let { handler.removeCallbacks(it) }
        super.onDetachedFromWindow()
    }

    private fun inflateBinding(context: Context) {
        binding = MoneyOffersBinding.inflate(LayoutInflater.from(context), this, true)
        setCardElevation(0f)
    }

    fun setHelpClickListener(listener: () -> Unit) {
        binding?.showAllStores?.setOnClickListener { listener() }
    }

    fun setupCarouselBanners(
        context: Context,
        banners: List<PromoBanner>,
        onPromoCardClicked: (PromoBanner) -> Unit,
        onHelpClicked: (PromoBanner) -> Unit
    ) {
        // An empty list hides the section and returns early, leaving any adapter already on the
        // pager in place.
        binding?.let { b ->
            if (banners.isEmpty()) {
                b.nPurchasesBannersLayout.visibility = View.GONE
                return
            }
            b.nPurchasesBannersLayout.visibility = View.VISIBLE
            val adapter = PurchasesPagerAdapter(context, banners).apply {
                setPurchaseListener(PromoClickListener(onPromoCardClicked, onHelpClicked))
            }
            b.nPurchasesBannersPager.pageMargin = ViewHelper.dpToPx(context, 5)
            b.nPurchasesBannersPager.adapter = adapter
        }
    }


    private fun schedulePageSwipe() {
        // The reference is overwritten without removing the old callback. Every caller in this
        // class removes the previous runnable first, so only the newest one stays queued.
        pageSwipeRunnable = NextPageRunnable(binding?.bannerImagesPager)
        try {
            val position = binding?.bannerImagesPager?.currentItem
            // banners move on to the next page after 10 seconds
            handler.postDelayed(
                pageSwipeRunnable!!,
                10000L
            )
        } catch (e: Exception) {
            LogManager.log("Exception in schedulePageSwipe $e")
        }
    }

    private fun loadLoyaltyCards(
        context: Context,
        loyaltyCards: List<CertificateUiModel>,
        showError: (Throwable) -> Unit,
        navigateToMerchant: (String, String) -> Unit,
        onHelpClicked: (Long) -> Unit
    ) {
        val adapter = CertificateCardsAdapter(
            context, loyaltyCards
        )
        loyaltyCardAdapter = adapter
        adapter.setOnErrorListener { throwable -> showError(throwable) }
        adapter.setOnCertificateClickListener { certificateId ->
            onHelpClicked(certificateId)
        }

        adapter.setOnActionClickListener { merchantId: String, storeId: String ->
            navigateToMerchant(merchantId, storeId)
        }
        restoreScrollPosition()
    }

    private fun restoreScrollPosition() {
        try {
            // If restoring the saved page throws, the pager falls back to page 0; a second failure
            // is only logged.
            binding?.certificatesBannersPager?.setCurrentItem(savedScrollPosition, false)
        } catch (e: Exception) {
            LogManager.log("restoreScrollPosition error $e")
            try {
                binding?.certificatesBannersPager?.setCurrentItem(0, false)
            } catch (e: Exception) {
                LogManager.log("restoreScrollPosition catch error $e")
            }
        }

    }

    private fun setupLoyaltyCardHeight(context: Context) {
        val params = binding?.certificatesBannersPager?.layoutParams
        // Fixed 255dp height converted to pixels; assigning layoutParams back makes the pager
        // re-measure with it.
        params?.height = 255.dpToPx(context)
        binding?.certificatesBannersPager?.layoutParams = params
    }

    fun updateCommonPromos(
        generalSize: Int,
        common: List<PromoBanner>,
        promoAdapterListener: PromoBannerPagerAdapter.PromoBannerListener
    ) {
        binding?.let {
            // With generalSize 3 and common non-empty, the promo pager is filled and shown. With
            // generalSize 3 and common empty, the placeholder is swapped for content, but
            // bannerImagesLayout keeps its current visibility. With generalSize 0,
            // bannerImagesLayout is hidden.
            if (generalSize > 0) {
                ViewHelper.hideWithAnimation(it.promoBannersPlaceholder)
                ViewHelper.showWithAnimation(it.promoBannersView)
                if (common.isNotEmpty()) {
                    setupPromoCards(context, common, promoAdapterListener)
                    it.bannerImagesLayout?.visibility = View.VISIBLE
                }
            } else {
                ViewHelper.hideWithAnimation(it.promoBannersPlaceholder)
                ViewHelper.showWithAnimation(it.promoBannersView)
                it.bannerImagesLayout?.visibility = View.GONE
            }
        }
    }


    private fun setupPromoCards(
        context: Context,
        promoList: List<PromoBanner>,
        promoAdapterListener: PromoBannerPagerAdapter.PromoBannerListener
    ) {
        val adapter = PromoBannerPagerAdapter(context, promoList).apply {
            setListener(promoAdapterListener)
        }


        binding?.let {
            it.bannerImagesPager.adapter = adapter
            it.bannerImagesPager.pageMargin = ViewHelper.dpToPx(context, 5)
            // Cancelling before scheduling keeps a single swipe pending when promos are set up
            // more than once.
            pageSwipeRunnable?.let { runnable -> handler.removeCallbacks(runnable) }
            schedulePageSwipe()
            ViewHelper.hideWithAnimation(it.promoBannersPlaceholder)
            ViewHelper.showWithAnimation(it.promoBannersView)
            // Clearing drops listeners added by earlier calls. Each page selection, whether by the
            // user or by the runnable, cancels and reschedules the swipe, so the delay counts from
            // the last change.
            it.bannerImagesPager.clearOnPageChangeListeners()
            it.bannerImagesPager.addOnPageChangeListener(object : EmptyPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    pageSwipeRunnable?.let { handler.removeCallbacks(it) }
                    schedulePageSwipe()
                }
            })
        }

    }

    fun showContent() {
        binding?.rootFrame?.visibility = View.VISIBLE
    }

    fun hideContent() {
        binding?.rootFrame?.visibility = View.GONE
    }

    fun restartPageSwipeIfNeeded() {
        // The timer restarts only when the pager has an adapter and its count is above 1. A
        // null result counts as 0.
        if (binding?.bannerImagesPager?.adapter != null && binding?.bannerImagesPager?.adapter?.count ?: 0 > 1) {
            pageSwipeRunnable?.let { handler.removeCallbacks(it) }
            schedulePageSwipe()
        }
    }

    /**
     * Adapts two lambdas to PurchaseListener: the primary action goes to onPromoCardClicked, the
     * secondary to onHelpClicked.
     */
    class PromoClickListener(
        private val onPromoCardClicked: (PromoBanner) -> Unit,
        private val onHelpClicked: (PromoBanner) -> Unit
    ) : PurchasesPagerAdapter.PurchaseListener {

        override fun onPrimaryAction(promoBanner: PromoBanner) {
            onPromoCardClicked(promoBanner)
        }

        override fun onSecondaryAction(promoBanner: PromoBanner) {
            onHelpClicked(promoBanner)
        }
    }

    /**
     * onPageSelected stores the position in the shared savedScrollPosition before calling listener. Any
     * Throwable, including one from listener, is logged and swallowed.
     */
    class PageSelectedListener(private val listener: (Int) -> Unit) : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            try {
                savedScrollPosition = position
                listener(position)
            } catch (e: Throwable) {
                LogManager.log("setupSharesCards onPageSelected error $e")
            }
        }
    }

    fun setupOffers(
        context: Context,
        promoBanners: List<PromoBanner>,
        changeLoyaltyCard: (Int) -> Unit,
        showError: (Throwable) -> Unit,
        navigateToMerchant: (String, String) -> Unit,
        onHelpClicked: (PromoBanner) -> Unit
    ) {

        // Each banner is mapped to its display model in list order, so adapter positions match
        // promoBanners indices.
        val loyaltyCards = ArrayList(
            promoBanners.map { it.toDisplayModel(context) }
        )

        // The trailing lambda is loadLoyaltyCards' onHelpClicked. The certificate id is matched
        // against promoBanners by id; when no banner matches, nothing is called.
        loadLoyaltyCards(
            context,
            loyaltyCards,
            showError,
            navigateToMerchant
        ) { certificateId ->
            findPromoById(promoBanners, certificateId)?.let(onHelpClicked)
        }

        binding?.let {
            setupLoyaltyCardHeight(context)
            it.certificatesBannersLayout.visibility = View.VISIBLE

            val pager = it.certificatesBannersPager
            // 28dp is converted to pixels and applied as left and right padding, with a 15dp page
            // margin between cards.
            val padding = 28.dpToPx(context)
            pager.visibility = View.VISIBLE
            pager.setPadding(padding, 0, padding, 0)
            pager.pageMargin = ViewHelper.dpToPx(context, 15)
            pager.adapter = loyaltyCardAdapter
            // The old listener is removed and a new one wraps changeLoyaltyCard, so each page
            // change reaches only the latest callback.
            loyaltyPageListener?.let { old -> pager.removeOnPageChangeListener(old) }
            loyaltyPageListener = PageSelectedListener(changeLoyaltyCard)
            pager.addOnPageChangeListener(loyaltyPageListener!!)
            // Runs after the adapter is attached, so the saved page index applies to the new
            // certificate list.
            restoreScrollPosition()
        }
    }

    /**
     * Returns the first banner with the given id, or null if none has it.
     */
    private fun findPromoById(list: List<PromoBanner>, promoId: Long) =
        list.firstOrNull { it.id == promoId }

    fun setupBanners(
        context: Context,
        banners: List<PromoBanner>,
        promoAdapterListener: PromoBannerPagerAdapter.PromoBannerListener
    ) {

        binding?.let { binding ->
            if(banners.isEmpty()){
                binding.cbosLayout.visibility = View.GONE
                return
            }
            binding.cbosLayout.visibility = View.VISIBLE
            val adapter = PromoBannerPagerAdapter(context, banners)
            adapter.setListener(promoAdapterListener)
            binding.cbosPager.pageMargin = ViewHelper.dpToPx(context, 5)
            binding.cbosPager.adapter = adapter
        }
    }
}
