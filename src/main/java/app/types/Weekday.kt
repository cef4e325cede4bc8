/*
 * Pairs each weekday with a string resource and an uppercase name. findTextId compares names
 * ignoring case, so "monday" gives R.string.monday, while unmatched text gives
 * R.string.empty_string.
 */
package app.types

import com.it.swip.R

enum class Weekday(
val textId: Int,
val description: String
) {
	MONDAY(R.string.monday, "MONDAY"),
	TUESDAY(R.string.tuesday, "TUESDAY"),
	WEDNESDAY(R.string.wednesday, "WEDNESDAY"),
	THURSDAY(R.string.thursday, "THURSDAY"),
	FRIDAY(R.string.friday, "FRIDAY"),
	SATURDAY(R.string.saturday, "SATURDAY"),
	SUNDAY(R.string.sunday, "SUNDAY");

	companion object {
		fun findTextId(text: String): Int =
			entries.find {
				text.lowercase() == it.description.lowercase()
			}?.textId ?: R.string.empty_string
	}
}
