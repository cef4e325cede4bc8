/*
 * Holds one merchant store entry; only isChecked is mutable, so selection can toggle in place.
 */
package stock.model

import order.OrderType

data class StockModel(
    val merchantId: String,
    val storeId: String,
    val address: String,
    val distance: String,
    val isDidBuy: Boolean,
    var isChecked: Boolean,
    val isHasStocks: Boolean,
    val orderTypes: List<OrderType>
)
