package presenters

import app.order2.OrderTypesCallback
import com.it.swip.model.LoyaltyStats
import points.PointsResponse
interface ShortcutsView {
    /**
     * Null until its load has succeeded, as is getPromoInfo.
     */
    fun getState(): PointsResponse?
    fun getStatsAndOrderTypes(numberRestarts: Int, uiCallback: OrderTypesCallback)
    fun getPoints(numberRestarts: Int, uiCallback: OrderTypesCallback)
    fun getPromoInfo(): LoyaltyStats?
    fun clear()
}
