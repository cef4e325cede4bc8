/*
 * Shows alert bottom sheets through the given activity's support fragment manager. Each public
 * method builds the sheet from a builder the caller passes in. The tagged path goes through a
 * private helper that first logs a non-null throwable as an error. showAlertBottomSheet always
 * logs a message and uses a fixed tag.
 */
package app.alert

import androidx.appcompat.app.AppCompatActivity
import app.analytics.Analytics
import app.ui.sheet.AlertBottomSheetDialogFragment
import app.ui.sheet.AlternateAlertBottomSheetDialogFragment

class AlertDialogShower(private val activity: AppCompatActivity) {
    private fun showLoggedBottomSheet(
        throwable: Throwable?,
        builder: AlertBottomSheetDialogFragment.Builder,
        tag: String
    ) {
        // A null throwable skips the error log, and the sheet is still shown.
        throwable?.let { Analytics.logger.logError(it) }
        builder.build().show(activity.supportFragmentManager, tag)
    }
    fun showTaggedBottomSheet(
        builder: AlertBottomSheetDialogFragment.Builder,
        tag: String
    ) {
        // Passes a null throwable, so no error is logged.
        showLoggedBottomSheet(null, builder, tag)
    }

    fun showAlertBottomSheet(
        throwable: Throwable?,
        builder: AlternateAlertBottomSheetDialogFragment.Builder
    ) {
        // This is logged even when throwable is null, and the message then ends in the text null.
        Analytics.logger.logMessage("showAlternateBottomSheetAlertWithAllowingStateLoss $throwable")
        builder.build().show(
            activity.supportFragmentManager,
            "alertBottomSheetDialog"
        )
    }
}
