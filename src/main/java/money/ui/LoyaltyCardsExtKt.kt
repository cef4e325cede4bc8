package money.ui

import androidx.core.view.isVisible
import app.loyalty.MerchantProgram
import app.welnolor.showStocksSheet
import app.types.FeedCategory
import com.it.swip.ui.activity.main_activity.MoneyActivity
import money.observers.navigateToMerchant
import money.observers.navigateToMerchantNews
import money.observers.navigateToReferrerDashboard

/**
 * Handles a click on a card's action of the given [type].
 */
private fun MoneyActivity.onLoyaltyCardTypeClick(loyaltyCard: MerchantProgram, type: FeedCategory) {
    when (type) {
        FeedCategory.STOCKS -> {
            val stores = loyaltyCard.storesCount
            // Exactly one store opens that merchant's store directly. Any other count, including
            // 0, opens the stocks sheet for the merchant.
            if (stores == 1) {
                navigateToMerchant(loyaltyCard.merchantId, loyaltyCard.storeId)
            } else {
                val merchantId = loyaltyCard.merchantId
                showStocksSheet(merchantId = merchantId)
            }
        }
        FeedCategory.FOR_FRIENDS -> {
            // Same referral fetch as the drawer entry, with page 0, and no drawer to close.
            viewModel.fetchReferrerDashboard(
                0,
                onAvailable = { if (it) showReferral() else hideReferral() },
                onDataAvailable = { navigateToReferrerDashboard(it) },
            )
        }
        FeedCategory.NEWS -> {
            val merchantId = loyaltyCard.merchantId
            val storeId = loyaltyCard.storeId
            navigateToMerchantNews(merchantId, storeId, loyaltyCard.storiesStats.value)
        }
    }
}

fun MoneyActivity.onLoyaltyEmpty() {
}

private fun MoneyActivity.bindLoyaltyCards(loyaltyCards: List<MerchantProgram>) {
    // onFavCheck indexes the captured list, so the index must stay within loyaltyCards.
    binding.loyaltyCardsView.bind(
        this,
        loyaltyCards,
        onPageSelected = { i -> viewModel.selectPage(i) },
        onFavCheck = { i ->
            val merchantId = loyaltyCards[i].merchantId
            viewModel.isEventActive(merchantId)
        },
        onError = { e -> handleError(e) { finish() } },
        onItemClick = { merchantId, storeId ->
            navigateToMerchant(merchantId, storeId)
        },
        onStatusClick = { merchantId -> viewModel.selectMerchant(merchantId) },
        onActionClick = { item, type -> onLoyaltyCardTypeClick(item, type) },
    )
}

private fun MoneyActivity.setLoyaltyVisible(isVisible: Boolean) {
    binding.loyaltySection.root.isVisible = isVisible
}

/**
 * Shows the loyalty cards, or the empty state when there are none.
 */
fun MoneyActivity.showLoyaltyCards(loyaltyCards: List<MerchantProgram>?) {
    if (!loyaltyCards.isNullOrEmpty()) {
        binding.loyaltyCardsView.showContent()
        // Page 0 is selected before binding, so the view model's page matches the first card,
        // whose flag also drives the segment conditions.
        viewModel.selectPage(0)
        if (loyaltyCards[0].isSegmentConditionsEnabled) {
            binding.loyaltyCardsView.showSegmentConditions()
            showMerchant(loyaltyCards[0].merchantId)
        } else {
            binding.loyaltyCardsView.hideSegmentConditions()
        }
        // loyaltySection is visible only in the empty state.
        setLoyaltyVisible(false)
        bindLoyaltyCards(loyaltyCards)
    } else {
        binding.loyaltyCardsView.showEmpty()
        setLoyaltyVisible(true)
    }
}
