/*
 * Turns a store's work-state string into an enum and renders its localized status text.
 * findByValue maps the raw string to an entry, then getWorkStateString formats that entry's
 * resource with the schedule's time or weekday.
 */
package com.it.swip.model

import android.content.Context
import app.pickup.model.ScheduleModel
import app.types.Weekday
import com.it.swip.R
import com.it.swip.log.LogManager

enum class WorkState(
    val value: String,
    private val textId: Int,
    val textColorId: Int = R.color.warning_red,
    val cellTextColorId: Int = R.color.warning_red,
) {
    CLOSED_OPENS_TODAY("CLOSED_OPENS_TODAY", R.string.opening_in),
    CLOSED_OPENS_LATER("CLOSED_OPENS_LATER", R.string.opening_in_weekday),
    CLOSED("CLOSED", R.string.closed),
    OPEN("OPEN", R.string.open_until, R.color.black, R.color.gray92),
    CLOSING_SOON("CLOSING_SOON", R.string.closing_at),
    NO_SERVICE("NO_SERVICE", R.string.no_pickup),
    AROUND_THE_CLOCK("AROUND_THE_CLOCK", R.string.around_the_clock, R.color.black, R.color.gray92),
    NONE("", R.string.empty_string, R.color.black, R.color.gray92);

    companion object {
        /**
         * The match is exact and case-sensitive, and unknown strings fall back to NONE.
         */
        fun findByValue(state: String) = entries.firstOrNull { it.value == state } ?: NONE
    }

    fun getWorkStateString(context: Context, schedule: ScheduleModel?): String {
        return try {
            when (this) {
                // A null schedule passes null as the format argument.
                CLOSED_OPENS_TODAY, OPEN, CLOSING_SOON -> context.getString(textId, schedule?.time)
                CLOSED, AROUND_THE_CLOCK, NO_SERVICE -> context.getString(textId)
                CLOSED_OPENS_LATER -> {
                    // A missing day name is looked up as an empty string.
                    val dayOfWeek = context.getString(Weekday.findTextId(schedule?.dayName ?: ""))
                    context.getString(R.string.opening_in_weekday, dayOfWeek, schedule?.time)
                }
                NONE -> context.getString(textId)
            }
        } catch (e: Exception) {
            // Any failure, such as a bad format or resource lookup, is logged and yields an empty
            // string.
            LogManager.logError("getWorkStateString error $e")
            ""
        }
    }
}
