/*
 * Holds one delivery purchase line for display, with pricing, availability and options.
 */
package com.it.swip.model

import com.it.swip.model.pre_order_delivery.product.ProductModifier

/**
 * Quantity is the only mutable field, so it can change in place.
 */
data class DeliveryPurchaseUiModel(
    val name: String,
    val price: Double,
    val amount: Double,
    val discount: Double,
    val isCutlery: Boolean,
    var quantity: Double,
    val isAvailable: Boolean,
    val modifiers: List<ProductModifier>,
    val sizeId: Long?,
    val sizeName: String?
)
