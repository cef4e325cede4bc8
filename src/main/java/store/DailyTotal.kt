package store

import com.google.gson.annotations.SerializedName

/**
 * One day of a month's orders (GET orders-by-date). Days sort by their date, "yyyy-MM-dd".
 */
data class DailyTotal(
    @SerializedName("date") val date: String = "",
) : Comparable<DailyTotal> {
    override fun compareTo(other: DailyTotal): Int = date.compareTo(other.date)
}
