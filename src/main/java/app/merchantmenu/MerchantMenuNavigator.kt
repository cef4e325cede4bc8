/*
 * Starts the screens the merchant menu leads to: the store map, given the pickup flag and merchant
 * id, and the order screen, given the order response. Each builds an explicit intent and starts it
 * from the menu activity.
 */
package app.merchantmenu

import android.content.Intent
import com.it.swip.model.response.OrderResponse
import com.it.swip.ui.activity.map_store.MapStoreActivity
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import com.it.swip.ui.activity.order_activity.OrderActivity
import timber.log.Timber

object MerchantMenuNavigator {

    fun showMapScreen(activity: MerchantMenuActivity, merchantId: String) {
        Timber.tag("devlog").d("showMapScreen merchantId $merchantId isPickup ${activity.isPickup()}")
        Intent(activity, MapStoreActivity::class.java).apply {
            putExtra("is_pickup", activity.isPickup())
            putExtra("merchantId", merchantId)
            // The map screen always gets this flag as true from here.
            putExtra("IS_NEW_API", true)
        }.let { activity.startActivity(it) }
    }

    fun openOrderScreen(activity: MerchantMenuActivity, order: OrderResponse) {
        Intent(activity, OrderActivity::class.java).apply {
            putExtra("order2", order)
        }.let { activity.startActivity(it) }

        // The order button's loading state is cleared right after the order screen is started.
        activity.merchantInfo?.setOrderButtonLoading(false)
    }
}
