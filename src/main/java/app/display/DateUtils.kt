package app.display

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Time and month texts: "mm:ss" of a duration in milliseconds, "HH:mm" of minutes since midnight,
 * and the "yyyyMM" key of a month counted from the current one.
 */
object DateUtils {

    @JvmStatic
    fun formatMinutesSeconds(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    @JvmStatic
    fun formatHoursMinutes(minutes: Int): String =
        String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60)

    @JvmStatic
    fun monthsFromNow(months: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, months)
        return SimpleDateFormat("yyyyMM", Locale.US).format(calendar.time)
    }
}
