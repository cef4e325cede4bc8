package app.store

import com.it.swip.model.Merchant2 as Merchant

data class StoreResponse(
	val name: String? = null,
	val localizedName: String? = null,
	val merchants: List<Merchant>? = null,
	val enabled: Boolean = false
) {
	/**
	 * Returns merchants as stored, so the result is null when no list was set.
	 */
	fun getMerchantList(): List<Merchant>? = merchants
}
