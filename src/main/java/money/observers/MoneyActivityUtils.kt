/*
 * Small MoneyActivity extension helpers; refreshMoneyActivity only delegates to the activity's
 * updateViews, and its @SuppressLint silences lint's SetTextI18n warning.
 */
package money.observers

import android.annotation.SuppressLint
import app.device.PreferenceStore
import app.types.HomeSection
import com.it.swip.ui.activity.main_activity.MoneyActivity

@SuppressLint("SetTextI18n")
fun MoneyActivity.refreshMoneyActivity() {
    updateViews()
}

fun MoneyActivity.setFilterVisibility(homeSection: HomeSection, show: Boolean, swipeOrange: Boolean) {

}

fun MoneyActivity.resetAllFilters() {
    PreferenceStore.getBoolean("RESET_ALL", defValue = true)
}
