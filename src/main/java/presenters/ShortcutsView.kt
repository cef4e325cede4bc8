package presenters

import app.order2.OrderTypesCallback
import com.it.swip.model.LoyaltyStats
import segment.PointsResponse

interface ShortcutsView {
    /**
     * Non-null, as is promoInfo, so both must exist before any load.
     */
    val state: PointsResponse
    fun loadOffers(numberRestarts: Int, uiCallback: OrderTypesCallback)
    fun loadSegments(numberRestarts: Int, uiCallback: OrderTypesCallback)
    val promoInfo: LoyaltyStats
    fun clear()
}
