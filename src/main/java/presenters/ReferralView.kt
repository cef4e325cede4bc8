package presenters

import app.order2.OrderTypesCallback
import app.referral.ReferralInviteInfo
import com.it.swip.model.referral.ReferrerDashboard

interface ReferralView {
    fun reset()
    fun loadReferrerDashboard(
        numberRestarts: Int,
        changeProgressVisibility: (Boolean) -> Unit,
        navToReferral: (ReferrerDashboard) -> Unit,
        uiCallback: OrderTypesCallback
    )

    /**
     * The lambda receives two Strings and then a ReferralInviteInfo, in that order.
     */
    fun showInviteSheet(
        numberRestarts: Int, showInviteSheet: (String, String, ReferralInviteInfo) -> Unit,
        uiCallback: OrderTypesCallback
    )
}
