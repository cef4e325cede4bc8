/*
 * Groups a named, optionally localized store with its merchants; getMerchantList simply returns
 * merchants, possibly null.
 */
package app.store

import com.it.swip.model.Merchant2

data class StoreResponse(
	val name: String? = null,
	val localizedName: String? = null,
	val merchants: List<Merchant2>? = null,
	val enabled: Boolean = false
) {
	fun getMerchantList(): List<Merchant2>? = merchants
}
