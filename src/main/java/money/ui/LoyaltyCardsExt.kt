/*
 * Extension functions on MoneyActivity show the loyalty cards carousel, or its empty state when
 * there are no cards. They also route a tap on a card's action, by FeedCategory, to a merchant
 * screen, a stocks sheet, the referral dashboard or news. showLoyaltyCards selects page 0 and sets
 * the header and footer from the first card. It then hands the list to bindLoyaltyCards, which
 * connects the view's callbacks to the view model and to navigation.
 */
package money.ui

import androidx.core.view.isVisible
import app.loyalty.MerchantProgram
import app.welnolor.showStocksSheet
import app.types.FeedCategory
import com.it.swip.ui.activity.main_activity.MoneyActivity
import money.observers.navigateToMerchant
import money.observers.navigateToNews
import money.observers.navigateToReferrerDashboard

/**
 * Handles a click on a card's action of the given [type].
 */
private fun MoneyActivity.onLoyaltyCardTypeClick(loyaltyCard: MerchantProgram, type: FeedCategory) {
    when (type) {
        FeedCategory.STOCKS -> {
            val stores = loyaltyCard.storesCount
            // A storesCount of exactly 1 opens that store directly; any other count, such as 0 or
            // 3, shows the stocks sheet for the whole merchant.
            if (stores == 1) {
                navigateToMerchant(loyaltyCard.merchantId, loyaltyCard.storeId)
            } else {
                val merchantId = loyaltyCard.merchantId
                showStocksSheet(this, merchantId = merchantId)
            }
        }
        FeedCategory.FOR_FRIENDS -> {
            // This is the same referral fetch as the drawer's referral row, but no drawer is
            // closed here.
            viewModel.fetchReferrerDashboard(
                0,
                onAvailable = { if (it) showReferral() else hideReferral() },
                onDataAvailable = { navigateToReferrerDashboard(it) },
            )
        }
        FeedCategory.NEWS -> {
            val merchantId = loyaltyCard.merchantId
            val storeId = loyaltyCard.storeId
            // The news screen also receives the card's total story count from storiesStats.
            navigateToNews(merchantId, storeId, loyaltyCard.storiesStats.total)
        }
    }
}

fun MoneyActivity.onLoyaltyEmpty() {
}

private fun MoneyActivity.bindLoyaltyCards(loyaltyCards: List<MerchantProgram>) {
    // isShow indexes the captured list, so the index must stay within loyaltyCards.
    binding.loyaltyCardsView.showCards(
        this,
        loyaltyCards,
        changeLoyaltyCard = { i -> viewModel.selectPage(i) },
        isShow = { i ->
            val merchantId = loyaltyCards[i].merchantId
            viewModel.isEventActive(merchantId)
        },
        showError = { e -> handleError(e) { finish() } },
        navigateToMerchant = { merchantId, storeId ->
            navigateToMerchant(merchantId, storeId)
        },
        navigateToActivateCard = { merchantId -> viewModel.navigateToActivateCard(merchantId) },
        handleLoyaltyCardButtonClick = { item, type -> onLoyaltyCardTypeClick(item, type) },
    )
}

private fun MoneyActivity.setLoyaltyVisible(isVisible: Boolean) {
    // The root of emitDiscountCard is the empty state, so it is shown only when there are no
    // cards.
    binding.emitDiscountCard.root.isVisible = isVisible
}

/**
 * Shows the loyalty cards, or the empty state when there are none.
 */
fun MoneyActivity.showLoyaltyCards(loyaltyCards: List<MerchantProgram>?) {
    // A null list and an empty list both take the empty branch.
    if (!loyaltyCards.isNullOrEmpty()) {
        binding.loyaltyCardsView.showHeader()
        viewModel.selectPage(0)
        // Only the first card decides whether the footer is shown, and showMerchant updates the
        // notify icon for that card's merchant only when the footer appears.
        if (loyaltyCards[0].isSegmentConditionsEnabled) {
            binding.loyaltyCardsView.showFooter()
            showMerchant(loyaltyCards[0].merchantId)
        } else {
            binding.loyaltyCardsView.hideFooter()
        }
        setLoyaltyVisible(false)
        bindLoyaltyCards(loyaltyCards)
    } else {
        binding.loyaltyCardsView.hideHeader()
        setLoyaltyVisible(true)
    }
}
