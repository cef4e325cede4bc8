package points

import com.google.gson.annotations.SerializedName
import com.it.swip.model.Points

/**
 * The user's last point movements (GET /statistic/points?lastN=).
 */
data class PointsResponse(
    @SerializedName("points") val points: List<Points>? = null,
)
