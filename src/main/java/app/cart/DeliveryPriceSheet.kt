/*
 * Shows an informational bottom sheet with the delivery price title and explanation strings on the
 * merchant menu activity's fragment manager.
 */
package app.cart

import app.ui.sheet.AlertBottomSheetDialogFragment
import com.it.swip.R
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity

object DeliveryPriceSheet {
    fun show(activity: MerchantMenuActivity) {
        AlertBottomSheetDialogFragment.Builder()
            .setTitle(activity.getString(R.string.delivery_price_title))
            .setMessage(activity.getString(R.string.delivery_price_info))
            .build()
            .show(activity.supportFragmentManager, "alertBottomSheetDialogFragment")
    }
}
