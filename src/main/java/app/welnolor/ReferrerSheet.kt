/*
 * Shows a reward sheet for a referral event. Confirming it fetches the referrer dashboard with
 * argument 0 and navigates to it, passing the dashboard on even when it is null.
 */
package app.welnolor

import app.sheet.RewardSheet
import com.it.swip.model.Event
import com.it.swip.model.referral.ReferrerDashboard
import com.it.swip.ui.activity.main_activity.MoneyActivity
import money.observers.navigateToReferrerDashboard

fun showReferralEvent(activity: MoneyActivity, event: Event) {
    RewardSheet(activity, event).setConfirmAction { refreshReferrer(activity) }.show()
}

private fun refreshReferrer(activity: MoneyActivity) {
    activity.viewModel.fetchReferrerDashboard(0) { dashboard: ReferrerDashboard? -> showReferrerDashboard(activity, dashboard) }
}

private fun showReferrerDashboard(activity: MoneyActivity, dashboard: ReferrerDashboard?) {
    activity.navigateToReferrerDashboard(dashboard)
}
