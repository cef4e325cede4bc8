/*
 * Opens the order rating sheet and wires up its outcomes. The sheet is stored on the activity so
 * that later callbacks can dismiss it. The rate navigation listener sends the order, merchant,
 * store and rating to the feedback screen. The feedback listener sends the rating and message to
 * the order view model. That call's success callback closes the sheet and shows the feedback
 * success sheet, and its failure callback shows an error dialog whose callback goes back.
 */
package app.welnolor

import app.order2.ActiveDtOrder
import app.ui.sheets.RateOrderBottomSheet
import com.it.swip.ui.activity.main_activity.MoneyActivity
import money.observers.navigateToFeedback

fun showRateOrder(activity: MoneyActivity, userOrder: ActiveDtOrder) {
    val orderId = userOrder.id
    val merchantId = userOrder.merchantId
    val merchantStore = userOrder.storeId
    val merchantName = userOrder.brandName
    val merchantProfileImageId = userOrder.brandLogoId
    // If any one of these five fields is null, the sheet is silently skipped.
    if (orderId != null && merchantId != null && merchantStore != null && merchantName != null && merchantProfileImageId != null) {
        showRateOrderSheet(activity, orderId, merchantId, merchantStore, merchantName, merchantProfileImageId)
    }
}

private fun showRateOrderSheet(activity: MoneyActivity, orderId: String, merchantId: String, merchantStore: String, merchantName: String, merchantProfileImageId: String) {
    activity.viewModel
    activity.rateSheet = RateOrderBottomSheet.newInstance(activity, orderId, merchantId, merchantStore, merchantName, merchantProfileImageId)
    activity.rateSheet?.setRateNavigationListener { merchantOrderId, id, storeId, rating -> submitRating(activity, merchantOrderId, id, storeId, rating) }
    activity.rateSheet?.setFeedbackListener { rating, message -> handleRateResult(activity, rating, message) }
    activity.rateSheet?.show(activity.supportFragmentManager, "bottomSheetRateOrderDialog")
}

private fun submitRating(activity: MoneyActivity, merchantOrderId: String, merchantId: String, merchantStoreId: String, rating: Int) {
    activity.navigateToFeedback(merchantOrderId, merchantId, merchantStoreId, rating)
}

private fun handleRateResult(activity: MoneyActivity, rating: Int?, message: String) {
    activity.orderManageViewModel.fetchRateOrder(rating, message, { onRatingSuccess(activity) }, { onRatingError(activity) })
}

private fun onRatingSuccess(activity: MoneyActivity) {
    activity.rateSheet?.dismiss()
    showFeedbackSuccess(activity)
}

private fun onRatingError(activity: MoneyActivity) {
    activity.showErrorDialog(null) { goBackAfterRating(activity) }
}

private fun goBackAfterRating(activity: MoneyActivity) {
    activity.goBack()
}
