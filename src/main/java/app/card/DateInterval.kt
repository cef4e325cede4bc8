/*
 * A required start and nullable end, both held as strings.
 */
package app.card

open class DateInterval(
    val intervalStart: String,
    val intervalEnd: String?
)
