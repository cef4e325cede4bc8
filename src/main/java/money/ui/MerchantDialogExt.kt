/*
 * Extension functions on MoneyActivity manage the loyalty segment conditions sheet and the notify
 * icon on the loyalty cards view. The icon follows viewModel.isEventActive, and showMerchantDialog
 * fills the sheet through callbacks from the view model.
 */
package money.ui

import app.loyalty.AppLogger
import app.sheet.LoyaltySegmentSheet
import com.it.swip.ui.activity.main_activity.MoneyActivity

/**
 * Reload the merchants section.
 */
internal fun MoneyActivity.refreshMerchantList() {
    binding.loyaltyCardsView.hideNotifyIcon()
}

internal fun MoneyActivity.showMerchantDialog() {
    val loyaltyCards = viewModel.getLoyaltyCards()
    // No sheet opens without loyalty cards; an error from the sheet triggers handleError with a
    // merchant reload and then hides the sheet.
    if (!loyaltyCards.isNullOrEmpty()) {
        val dialog = LoyaltySegmentSheet(this)
        dialog.show()
        dialog.setListener { e ->
            handleError(e) { reloadMerchants() }
            dialog.hide()
        }
        viewModel.getSegmentConditionDetailData(
            showSegmentConditionDetailsBS = { merchant -> merchant?.let { dialog.bind(AppLogger(it)) } },
            hideBS = { dialog.hide() },
            hideSegmentConditionsButtonNotification = { refreshMerchantList() },
        )
    }
}

internal fun MoneyActivity.showMerchant(merchantId: String) {
    binding.loyaltyCardsView.setNotifyVisible(viewModel.isEventActive(merchantId))
}
