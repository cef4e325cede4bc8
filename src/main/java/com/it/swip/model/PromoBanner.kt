/*
 * Carries one promotional banner's display content, schedule, store targeting and loyalty details.
 * The isCountBased property marks count-based offers by checking bannerType.
 */
package com.it.swip.model

import app.certificate.BudgetDetails
import java.util.Date
import segment.Segment

/**
 * Most fields are nullable, but the ids, programId, virtualForCbo, counts and percentages are
 * required.
 */
data class PromoBanner(
    val bgImageId: String?,
    val bodyText: String?,
    val color: String?,
    val countBasedOffer: StampCardProgress?,
    val counterText: String?,
    val footerText: String?,
    val headerText: String?,
    val iconImageId: String?,
    val product: String?,
    val id: Long,
    val idx: Long,
    val merchantId: String?,
    val programId: Long,
    val schedule: String?,
    val storeId: String?,
    val stores: List<StoreLightModel>?,
    val type: SmartBannerType?,
    val virtualForCbo: Boolean,
    val loyaltyPct: Int,
    val daysOfWeek: List<String>?,
    val startsAt: Date?,
    val finishesAt: Date?,
    val finishesOn: Date?,
    val bannerType: LoyaltyRuleType?,
    val currentSegment: Segment?,
    val requiredCount: Int,
    val purchasesCount: Int,
    val fpLoyaltyPct: Int,
    val icon: MerchantCategory?,
    val promoCode: String?,
    val budget: BudgetDetails?,
) {
    /**
     * This is true only when bannerType is the very CBO instance, since it uses identity
     * comparison, and a null bannerType gives false.
     */
    val isCountBased: Boolean
        get() = bannerType === LoyaltyRuleType.CBO
}
