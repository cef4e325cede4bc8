package money.ui

import app.sheet.LoyaltySegmentSheet
import com.it.swip.ui.activity.main_activity.MoneyActivity

/**
 * Reload the merchants section.
 */
internal fun MoneyActivity.refreshMerchantList() {
    binding.loyaltyCardsView.reload()
}

internal fun MoneyActivity.showMerchantDialog() {
    val loyaltyCards = viewModel.loyaltyCards
    // The sheet is shown only when the view model already holds loyalty cards.
    if (!loyaltyCards.isNullOrEmpty()) {
        val dialog = LoyaltySegmentSheet(this)
        dialog.show()
        // On error, handleError is given reloadMerchants as the retry, and then the sheet is
        // hidden.
        dialog.setListener { e ->
            handleError(e) { reloadMerchants() }
            dialog.hide()
        }
        // The sheet hides once merchants are ready. The merchants section reloads only after every
        // merchant has been shown.
        viewModel.loadMerchants(
            onNextMerchant = { merchant -> dialog.bind(merchant) },
            onReadyToShow = { dialog.hide() },
            onAllShown = { refreshMerchantList() },
        )
    }
}

internal fun MoneyActivity.showMerchant(merchantId: String) {
    binding.loyaltyCardsView.setMerchants(viewModel.isEventActive(merchantId))
}
