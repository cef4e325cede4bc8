package store

import com.google.gson.annotations.SerializedName

/**
 * One day of a month's orders (GET orders-by-date) with the orders paid that day. Days sort by
 * their date, "yyyy-MM-dd".
 */
data class DailyTotal(
    @SerializedName("date") val date: String = "",
    @SerializedName("orders") val orders: List<DailyOrder> = emptyList(),
) : Comparable<DailyTotal> {
    override fun compareTo(other: DailyTotal): Int = date.compareTo(other.date)

    /** One paid order: its merchant, the amount paid and the points it earned. */
    data class DailyOrder(
        @SerializedName("merchantName") val merchantName: String? = null,
        @SerializedName("amount") val amount: Double = 0.0,
        @SerializedName("points") val points: Int = 0,
    )
}
