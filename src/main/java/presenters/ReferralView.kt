package presenters

import app.order2.OrderTypesCallback
import referral.ReferralRelationship as RelationResponse
import com.it.swip.model.referral.ReferrerDashboard

interface ReferralView {
    fun reset()
    fun loadReferrerDashboard(
        numberRestarts: Int,
        changeProgressVisibility: (Boolean) -> Unit,
        navToReferral: (ReferrerDashboard?) -> Unit,
        uiCallback: OrderTypesCallback
    )

    /**
     * The lambda receives the merchant id, the referrer and then the relation, in that order.
     */
    fun showInviteSheet(
        promoId: Int, success: (String?, String?, RelationResponse?) -> Unit,
        callback: OrderTypesCallback
    )
}
