/*
 * Describes one smart banner keyed by a non-null id, while every other field is nullable, so
 * callers must handle absent data.
 */
package com.it.swip.model

import java.util.UUID

data class SmartBanner(
    val id: Long,
    val merchantId: String?,
    val storeId: String?,
    val distance: Int?,
    val loyalty: Int?,
    val preOrderAvailable: Boolean?,
    val color: String?,
    val merchantName: String?,
    val logoId: UUID?,
    val type: SmartBannerType?,
    val productCategoryIcons: List<DishCategory>?
)
