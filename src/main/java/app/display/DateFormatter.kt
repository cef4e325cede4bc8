/*
 * Turns dates into localized day, month-name and year strings, reading month names from the
 * month_names array by zero-based index. The Date overload returns an empty-string resource for
 * moments already past, and the other overload parses an ISO date string. Both give an empty
 * string for null input and fall back to the raw value when formatting throws.
 */
package app.display

import android.content.Context
import app.analytics.Analytics
import com.it.swip.R
import com.it.swip.log.LogManager
import java.time.LocalDate
import java.util.Calendar
import java.util.Date

object DateFormatter {

    fun formatDate(date: Date?, context: Context): String {
        Analytics.tag("sample_user")
            .log("DateFormatter formatDate date $date")
        if (date == null) {
            return ""
        }
        return try {
            // Compared with the current moment, so a time earlier today already counts as past.
            if (date.before(Date())) {
                return context.getString(R.string.empty_string)
            }
            val cal = Calendar.getInstance()
            cal.time = date
            val day = cal[Calendar.DAY_OF_MONTH]
            // Calendar.MONTH is zero-based, so it indexes month_names directly.
            val monthNumber = cal[Calendar.MONTH]
            val year = cal[Calendar.YEAR]
            val monthName = monthName(monthNumber, context)
            context.getString(R.string.certificate_date_format, day, monthName, year)
        } catch (e: Exception) {
            LogManager.logError("DateFormatter formatDate error $e")
            "$date"
        }
    }

    fun formatDate(dateString: String?, context: Context): String {
        if (dateString == null || dateString.isEmpty()) {
            return ""
        }
        return try {
            val zonedDateTime = LocalDate.parse(dateString)
            val day = zonedDateTime.dayOfMonth
            val monthNumber = zonedDateTime.monthValue
            val year = zonedDateTime.year
            // monthValue runs from 1 to 12, so month 3 becomes index 2 to match the zero-based
            // array.
            val month = monthName(monthNumber - 1, context)
            context.getString(R.string.date_format, day, month, year)
        } catch (e: Exception) {
            LogManager.logError("DateFormatter formatDate error $e")
            dateString
        }
    }

    private fun monthName(monthNumber: Int, context: Context): String {
        val monthNames = context.resources.getStringArray(R.array.month_names)
        // An out-of-range index gives an empty month name instead of throwing.
        return if (monthNumber in 0..<monthNames.size) {
            monthNames[monthNumber]
        } else ""
    }
}
