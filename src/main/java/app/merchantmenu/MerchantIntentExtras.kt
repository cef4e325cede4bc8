/*
 * Reads the extras that launched the merchant menu activity, giving an empty string, false or 0
 * when a key is absent. The user address is the only value that can come back null.
 */
package app.merchantmenu

import app.hints.UserAddress
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity

fun MerchantMenuActivity.getStoreId(): String =
    intent.getStringExtra("storeId") ?: ""

fun MerchantMenuActivity.getMerchantId(): String =
    intent.getStringExtra("merchantId") ?: ""

fun MerchantMenuActivity.isPickup(): Boolean =
    intent.getBooleanExtra("is_pickup", false)

fun MerchantMenuActivity.isDelivery(): Boolean =
    intent.getBooleanExtra("is_delivery", false)

fun MerchantMenuActivity.getDeliveryZone(): String =
    intent.getStringExtra("deliveryZone") ?: ""

/**
 * The cast throws if this key holds a non-null value of another type.
 */
fun MerchantMenuActivity.getUserAddress(): UserAddress? =
    intent.getSerializableExtra("userAdress") as UserAddress?

fun MerchantMenuActivity.getStoreIdLong(): Long =
    intent.getLongExtra("STORE_ID_LONG", 0L)

fun MerchantMenuActivity.getStoreAddress(): String =
    intent.getStringExtra("STORE_ADDRESS") ?: ""
