/*
 * Builds three message sheets for pickup entry from string resources: a retryable error with
 * confirm and cancel buttons, a hard error with a single button, and a success sheet with an
 * image. Every guard lambda here returns true.
 */
package app.welnolor

import com.it.swip.ui.activity.main_activity.MoneyActivity
import app.promo.MessageBottomSheet

fun showErrorSheet(activity: MoneyActivity, onReload: () -> Unit) {
    val sheet = MessageBottomSheet.create(
        com.it.swip.R.string.error_pickup_enter,
        com.it.swip.R.string.error_pickup_enter_message,
        com.it.swip.R.string.button_repeat,
        com.it.swip.R.string.close,
        withCancelButton = true
    )
    // Confirm runs the caller's reload before returning true, while cancel does nothing more.
    sheet.setConfirmGuard {
        onReload()
        true
    }
    sheet.setCancelGuard { true }
    sheet.show(activity.supportFragmentManager, "error_sheet")
}

fun showHardErrorSheet(activity: MoneyActivity) {
    val sheet = MessageBottomSheet.create(
        com.it.swip.R.string.hard_error_pickup_enter,
        com.it.swip.R.string.hard_error_pickup_enter_message,
        com.it.swip.R.string.button_good
    )
    sheet.setConfirmGuard { true }
    sheet.show(activity.supportFragmentManager, "hard_error_sheet")
}

fun showSuccessSheet(activity: MoneyActivity) {
    val sheet = MessageBottomSheet.create(
        com.it.swip.R.string.success_pickup_enter,
        com.it.swip.R.string.success_pickup_enter_message,
        com.it.swip.R.string.btn_great,
        imageId = com.it.swip.R.drawable.success_enter
    )
    sheet.setConfirmGuard { true }
    sheet.show(activity.supportFragmentManager, "success_sheet")
}
