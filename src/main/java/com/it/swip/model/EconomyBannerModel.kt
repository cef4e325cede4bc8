/*
 * Pairs a banner title with one amount for display.
 */
package com.it.swip.model

data class EconomyBannerModel(
    val title: String,
    val amount: Double
)
