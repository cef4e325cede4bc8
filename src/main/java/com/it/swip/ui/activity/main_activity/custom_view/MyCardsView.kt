/*
 * Card view that shows loyalty cards in a ViewPager, with a header and a footer that holds a
 * segment-conditions button and a notification dot. showCards builds a LoyaltyCardsAdapter, sizes
 * the pager and attaches a page listener that toggles the footer and reports each page selection.
 * Adapter events and page events are passed to the caller's lambdas through small private listener
 * classes. The last selected page is kept in a companion field, so a later showCards call, or a
 * new instance, returns to that page.
 */
package com.it.swip.ui.activity.main_activity.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import app.banner.LoyaltyCardsAdapter
import app.binding.MoneyMyCardsBinding
import com.it.swip.log.LogManager as AppLogger
import app.display.AppHelper
import app.display.ViewHelper
import app.display.dpToPx
import app.loyalty.MerchantProgram
import timber.log.Timber
import app.types.FeedCategory

class MyCardsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : CardView(context, attrs) {

    companion object {
        /**
         * Shared by every MyCardsView, since it sits in the companion; written on each page
         * selection and read by restoreScrollPosition.
         */
        private var savedPosition: Int = 0
    }

    private var binding: MoneyMyCardsBinding? = null
    private var adapter: LoyaltyCardsAdapter? = null

    init {
        context.let(::initBinding)
    }

    private fun initBinding(context: Context) {
        binding = MoneyMyCardsBinding.inflate(LayoutInflater.from(context), this, true)
        cardElevation = 0f
    }

    private class ErrorListener(private val showError: (Throwable) -> Unit) : LoyaltyCardsAdapter.ErrorListener {
        override fun onError(t: Throwable) {
            showError(t)
        }
    }

    private class LoyaltyCardClickListener(
        private val navigateToMerchant: (merchantId: String, storeId: String) -> Unit,
        private val navigateToActivateCard: (merchantId: String) -> Unit
    ) : LoyaltyCardsAdapter.CardListener {

        override fun onCardActivated(card: MerchantProgram) {
            // A null merchantId is passed on as an empty string, not as null.
            navigateToActivateCard(card.merchantId.orEmpty())
        }

        override fun onCardClicked(card: MerchantProgram) {
            navigateToMerchant(card.merchantId.orEmpty(), card.storeId.orEmpty())
        }
    }

    private class PageChangeListener(
        private val loyaltyCards: List<MerchantProgram>,
        private val binding: MoneyMyCardsBinding,
        private val cardsView: MyCardsView,
        private val isShow: (position: Int) -> Boolean,
        private val changeLoyaltyCard: (position: Int) -> Unit,

        ) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * Pages whose card has segment conditions show the footer, and isShow(position) decides
         * whether the notification dot is visible; other pages hide the footer.
         */
        override fun onPageSelected(position: Int) {
            Timber.tag("devuser01").d("onPageSelected position $position")
            savedPosition = position
            try {
                // Any Throwable here, including an index past the end of loyaltyCards, is passed
                // to Timber.e rather than crashing the page change.
                if (loyaltyCards[position].isSegmentConditionsEnabled) {
                    binding.segmentConditionButtonWrapper.visibility = View.VISIBLE
                    cardsView.setNotifyVisible(isShow(position))
                } else {
                    binding.segmentConditionButtonWrapper.visibility = View.GONE
                }
                changeLoyaltyCard(position)
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    /**
     * If jumping to the saved page throws, it falls back to page 0, and a second failure is only
     * logged.
     */
    private fun restoreScrollPosition() {
        try {
            binding?.cardsPager?.setCurrentItem(savedPosition, false)
        } catch (e: Exception) {
            try {
                binding?.cardsPager?.setCurrentItem(0, false)
            } catch (e: Exception) {
                AppLogger.log("restoreScrollPosition error $e")
            }
        }
    }

    private fun setupAdapter(
        context: Context,
        loyaltyCards: List<MerchantProgram>,
        showError: (Throwable) -> Unit,
        navigateToMerchant: (merchantId: String, storeId: String) -> Unit,
        navigateToActivateCard: (merchantId: String) -> Unit,
        handleLoyaltyCardButtonClick: (MerchantProgram, FeedCategory) -> Unit
    ) {
        adapter = LoyaltyCardsAdapter(context, loyaltyCards) { type, item -> handleLoyaltyCardButtonClick(item, type) }
        adapter?.setErrorListener(ErrorListener(showError))
        adapter?.setListener(LoyaltyCardClickListener(navigateToMerchant, navigateToActivateCard))
        // Runs before the new adapter is set on the pager; showCards restores again once the
        // adapter is attached.
        restoreScrollPosition()
    }

    private fun setupLoyaltyCardHeight(context: Context) {
        val screenWidth = AppHelper.getScreenWidthDp(context)
        // The pager height is 93% of the screen width, truncated and then converted from dp to px;
        // for example, 400 dp gives 372 dp.
        val loyaltyCardHeight = ((screenWidth * 0.93).toInt()).dpToPx(context)
        val layoutParams = binding?.cardsPager?.layoutParams
        layoutParams?.height = loyaltyCardHeight
        binding?.cardsPager?.layoutParams = layoutParams
    }

    fun hideHeader() {
        binding?.apply {
            container.visibility = View.GONE
        }
    }

    fun hideFooter() {
        binding?.apply {
            segmentConditionButtonWrapper.visibility = View.GONE
        }
    }

    fun hideNotifyIcon() {
        binding?.apply {
            // INVISIBLE keeps the dot's space in the layout, whereas setNotifyVisible(false) uses
            // GONE.
            segmentConditionNotification.visibility = View.INVISIBLE
        }
    }

    /**
     * Can be called again with new data: it replaces the adapter and swaps the page listener
     * instead of adding another.
     */
    fun showCards(
        context: Context,
        loyaltyCards: List<MerchantProgram>,
        changeLoyaltyCard: (position: Int) -> Unit,
        isShow: (Int) -> Boolean,
        showError: (Throwable) -> Unit,
        navigateToMerchant: (merchantId: String, storeId: String) -> Unit,
        navigateToActivateCard: (merchantId: String) -> Unit,
        handleLoyaltyCardButtonClick: (MerchantProgram, FeedCategory) -> Unit,
    ) {
        setupAdapter(context, loyaltyCards, showError, navigateToMerchant, navigateToActivateCard, handleLoyaltyCardButtonClick)
        binding?.apply cardsBinding@{
            setupLoyaltyCardHeight(context)
            container.visibility = View.VISIBLE
            cardsPager.apply {
                visibility = View.VISIBLE
                // A negative margin of 20 dp makes neighbouring pages overlap by that amount.
                pageMargin = ViewHelper.dpToPx(context, -20)
                adapter = this@MyCardsView.adapter

                // Without this, each call would stack one more listener, and stale ones would keep
                // reporting positions against old card lists.
                clearOnPageChangeListeners()
                addOnPageChangeListener(
                    PageChangeListener(
                        loyaltyCards = loyaltyCards,
                        binding = this@cardsBinding,
                        cardsView = this@MyCardsView,
                        isShow = isShow,
                        changeLoyaltyCard = changeLoyaltyCard
                    )
                )
            }
            restoreScrollPosition()
        }
    }

    fun showHeader() {
        binding?.apply {
            container.visibility = View.VISIBLE
        }
    }

    fun showFooter() {
        binding?.apply {
            segmentConditionButtonWrapper.visibility = View.VISIBLE
        }
    }

    fun setNotifyVisible(isNotifyVisible: Boolean) {
        binding?.apply {
            segmentConditionNotification.visibility = if (isNotifyVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * This overload takes a () -> Unit, so it does not replace View.setOnClickListener; it only
     * wires the segment-conditions button.
     */
    fun setOnClickListener(listener: () -> Unit) {
        binding?.apply {
            segmentConditionButton.setOnClickListener { listener() }
        }
    }

    fun setTitle(title: String) {
        binding?.apply {
            myCardsTitle.text = title
        }
    }

}
