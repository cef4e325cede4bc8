/*
 * Carries one loyalty condition as a mutable value object: numbers default to 0, flags to false
 * and all other fields to null, so an instance can be built with no arguments and filled in later.
 */
package com.it.swip.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import segment.Segment
import app.certificate.BudgetDetails

data class LoyaltyCondition(
        var id: Long = 0,
        var product: String? = null,
        var paymentCondition: String? = null,
        var schedule: String? = null,
        var loyalty: Int = 0,
        var scheduleDays: List<String>? = null,
        var countBasedOffer: StampCardProgress? = null,
        var description: String? = null,
        var fullDescription: String? = null,
        var type: SmartBannerType? = null,
        @SerializedName("newPromo") var isNewPromo: Boolean = false,
        @SerializedName("forLoyaltyCardHolders") var isForLoyaltyCardHolders: Boolean = false,
        var loyaltyConditionType: LoyaltyRuleKind? = null,
        var currentSegment: Segment? = null,
        var productCategoryIcons: List<DishCategory>? = null,
        var startsAt: Date? = null,
        var finishesAt: Date? = null,
        var finishesOn: Date? = null,
        var requiredCount: Int = 0,
        var purchasesCount: Int = 0,
        var fpLoyalty: Int = 0,
        var icon: MerchantCategory? = null,
        var promoCode: String? = null,
        var budget: BudgetDetails? = null,
) : Serializable
