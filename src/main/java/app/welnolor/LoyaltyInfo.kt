/*
 * Opens a LoyaltyInfoSheet for the given loyalty condition details and passes the isCbo flag
 * through unchanged.
 */
package app.welnolor

import app.sheet.LoyaltyInfoSheet
import app.store.LoyaltyConditionDetails
import com.it.swip.ui.activity.main_activity.MoneyActivity

fun showLoyaltyInfo(activity: MoneyActivity, loyaltyInfo: LoyaltyConditionDetails, isCbo: Boolean) {
    LoyaltyInfoSheet(activity, loyaltyInfo, isCbo).show()
}
