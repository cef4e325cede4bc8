package app.display

import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The texts the order sheets and the statistics request are built from.
 */
class DateUtilsTest {

    @Test
    fun formatsDurationsTimesOfDayAndMonthKeys() {
        // The pickup payment timeout arrives in milliseconds: 3 min 5 s.
        assertEquals("03:05", DateUtils.formatMinutesSeconds(185_000L))
        // A pickup time of 9:30 is 570 minutes after midnight.
        assertEquals("09:30", DateUtils.formatHoursMinutes(570))

        val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        assertEquals(SimpleDateFormat("yyyyMM", Locale.US).format(lastMonth.time), DateUtils.monthsFromNow(-1))
    }
}
