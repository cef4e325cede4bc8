/*
 * Reacts to a referral relationship result, which is imported here as MerchantResult. A successful
 * result shows an invitation sheet and clears the stored image URI. A failed one shows an invite
 * sheet whose confirm retries the referral-card activation, and a null result shows nothing.
 */
package app.welnolor

import app.db.AppSettings
import referral.ReferralRelationship as MerchantResult
import app.sheet.InvitationSheet
import app.sheet.InviteSheet
import com.it.swip.ui.activity.main_activity.MoneyActivity

fun showMerchantResult(activity: MoneyActivity, merchantId: String?, referrerId: String?, res: MerchantResult?) {
    if (res != null && res.isSuccessful) {
        InvitationSheet(activity, res.title, res.message).show()
        AppSettings.setImageUri(null)
        return
    }
    if (res != null) {
        val statusCode = res.statusCode
        InviteSheet(activity, res.title, res.message, statusCode)
            .setConfirmAction { retryMerchantLoad(activity, merchantId, referrerId) }
            .show()
    }
}

private fun retryMerchantLoad(activity: MoneyActivity, merchantId: String?, referrerId: String?) {
    activity.viewModel.navigateToActivateReferralCard(merchantId, referrerId, 0)
}
