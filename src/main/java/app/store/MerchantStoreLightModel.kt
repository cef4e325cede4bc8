/*
 * Carries one store's light display data; every field has a default, so nullable values stay null
 * and numeric ones fall to zero when absent.
 */
package app.store

import order.OrderType
import java.util.UUID

data class MerchantStoreLightModel(
	val id: String? = null,
	val name: String? = null,
	val latitude: Double = 0.0,
	val longitude: Double = 0.0,
	val cashback: Int = 0,
	val discount: Int = 0,
	val points: Int = 0,
	val logoId: UUID? = null,
	val merchantId: String? = null,
	val distance: Double = 0.0,
	val address: String? = null,
	val monFri: String? = null,
	val satSun: String? = null,
	val availableOrderTypes: List<OrderType>? = null
)
