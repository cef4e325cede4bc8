/*
 * Compact order summary with id, total and optional loyalty results.
 */
package com.it.swip.model

import com.it.swip.model.loyalty.LoyaltyCalcStats
import com.it.swip.model.loyalty.PointCalcResult

/**
 * Every field has a default, so any subset can be passed, and a null fiscal flag stays unset.
 */
data class OrderLightModel(
    val id: String? = null,
    val total: Double = 0.0,
    val fiscalCheckBeforePayment: Boolean? = null,
    val fiscalCheckHasBeenPrinted: Boolean? = null,

    val cashbackCalcResult: CashbackCalcResult? = null,
    val discountCalcResult: DiscountCalcResult? = null,
    val pointCalcResult: PointCalcResult? = null,
    val withdrawPoints: Int = 0,
    val loyaltyCalcStats: LoyaltyCalcStats? = null
)
