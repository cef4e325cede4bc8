/*
 * Wraps a count of epoch milliseconds, which defaults to the current time, and reads calendar
 * fields from it.
 */
package app.async

import java.util.Calendar
import java.util.Date

class Timestamp {
    private val millis: Long

    constructor(value: Long) {
        this.millis = value
    }

    constructor() {
        this.millis = now()
    }

    fun getYear(): Int {
        // Fields are read in the default time zone.
        val date = Calendar.getInstance()
        date.time = Date(millis)
        return date.get(Calendar.YEAR)
    }

    fun getMonth(): Int {
        val date = Calendar.getInstance()
        date.time = Date(millis)
        // Calendar.MONTH is zero-based, so January gives 0 and December gives 11.
        return date.get(Calendar.MONTH)
    }

    companion object {
        fun now(): Long {
            return System.currentTimeMillis()
        }
    }
}
