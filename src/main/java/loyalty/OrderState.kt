package loyalty

import com.google.gson.annotations.SerializedName
import com.it.swip.model.loyalty.LoyaltyCalcStats
import com.it.swip.model.loyalty.PointCalcResult

/**
 * The answer of GET /orders/{orderId}/current-state: the order's status and its loyalty
 * calculation, which the order screen keeps as its loyalty data.
 */
data class OrderState(
    @SerializedName("orderStatus") val orderStatus: com.it.swip.model.OrderState? = null,
    @SerializedName("pointCalcResult") val pointCalcResult: PointCalcResult? = null,
    @SerializedName("loyaltyCalcStats") val loyaltyCalcStats: LoyaltyCalcStats? = null,
)
