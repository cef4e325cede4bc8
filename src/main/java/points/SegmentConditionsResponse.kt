package points

import com.google.gson.annotations.SerializedName
import segment.Segment
import java.util.Date

/**
 * What keeps the customer's loyalty grade at a merchant (GET
 * /merchant-loyalty-cards/{mid}/segment-conditions): the grade, whether it is kept by a number of
 * purchases or by a sum, the target, how far the customer is, and the date it must be reached by.
 */
data class SegmentConditionsResponse(
    @SerializedName("segment") val segment: Segment? = null,
    @SerializedName("measure") val measure: Measure? = null,
    @SerializedName("target") val target: Double = 0.0,
    @SerializedName("count") val count: Long? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("endDate") val endDate: Date? = null,
) {
    enum class Measure {
        COUNT,
        SUM,
    }
}
