package app.loyalty

import points.SegmentConditionsResponse
import segment.Segment
import java.text.DecimalFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * A customer's loyalty grade condition at a merchant as the grade sheet shows it: what is kept
 * (a number of purchases or a sum), how far the customer is, and by when.
 */
class AppLogger(private val conditions: SegmentConditionsResponse) {

    fun getSegment(): Segment? = conditions.segment

    fun getMeasure(): SegmentConditionsResponse.Measure? = conditions.measure

    fun getTarget(): Double = conditions.target

    fun getCount(): Long? = conditions.count

    fun getAmount(): Double? = conditions.amount

    fun getEndDate(): Date? = conditions.endDate

    fun isCountBased(): Boolean = conditions.measure == SegmentConditionsResponse.Measure.COUNT

    /**
     * The purchases made or the sum spent so far; capped at the target when capped is true.
     */
    fun getCurrent(capped: Boolean): Double {
        val current = if (isCountBased()) (conditions.count ?: 0L).toDouble() else conditions.amount ?: 0.0
        return if (capped) min(current, conditions.target) else current
    }

    /**
     * Percent of the target reached, 0 to 100; a target of 0 counts as reached.
     */
    fun getProgress(): Int =
        if (conditions.target <= 0.0) 100 else (getCurrent(true) * 100 / conditions.target).toInt()

    /**
     * The current value, followed by " / " and the target when withTarget is true.
     */
    fun formatTotal(format: DecimalFormat, withTarget: Boolean): String {
        val current = format.format(getCurrent(false))
        return if (withTarget) "$current / ${format.format(conditions.target)}" else current
    }

    /**
     * Whole days from now until the end date, never below 0.
     */
    fun getDaysLeft(): Int {
        val end = conditions.endDate ?: return 0
        val days = TimeUnit.MILLISECONDS.toDays(end.time - System.currentTimeMillis())
        return days.coerceAtLeast(0).toInt()
    }
}
