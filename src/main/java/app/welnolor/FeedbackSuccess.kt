/*
 * Shows a CloseSheetFragment under the feedback-success tag after a rating has been accepted.
 */
package app.welnolor

import app.ui.sheets.CloseSheetFragment
import com.it.swip.ui.activity.main_activity.MoneyActivity

fun showFeedbackSuccess(activity: MoneyActivity) {
    CloseSheetFragment().show(activity.supportFragmentManager, "feedbackSuccessfulDialog")
}
