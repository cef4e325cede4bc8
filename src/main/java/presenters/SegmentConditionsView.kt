/*
 * Declares loading of segment notifications and conditions through lambdas and an
 * OrderTypesCallback, plus an eligibility check by merchant id.
 */
package presenters

import app.order2.OrderTypesCallback
import com.it.swip.model.Event

interface SegmentConditionsView {
    fun loadSegmentNotify(
        numberRestarts: Int,
        onMerchantUnlocked: (String) -> Unit,
        onShowNotification: (Event.EventType?, Event) -> Unit,
        uiCallback: OrderTypesCallback
    )

    fun loadSegmentConditions(
        hideSegmentConditionsButtonNotification: () -> Unit,
        getSegmentConditions: () -> Unit,
        uiCallback: OrderTypesCallback
    )

    /**
     * Answers synchronously, without a callback.
     */
    fun isMerchantEligible(merchantId: String): Boolean
}
