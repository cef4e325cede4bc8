package app.store

import com.google.gson.annotations.SerializedName

/**
 * The user's statistics for one month (GET statistic?date=): purchases, cashback, discount and
 * points for the month and overall, the share saved, and the totals by merchant category.
 */
data class OrderTypesResponse(
    @SerializedName("awardPoints") val awardPoints: Int = 0,
    @SerializedName("byMerchantCategory") val byMerchantCategory: List<Any>? = null,
    @SerializedName("cashback") val cashback: Double = 0.0,
    @SerializedName("creditLimit") val creditLimit: Double = 0.0,
    @SerializedName("discount") val discount: Double = 0.0,
    @SerializedName("overallAwardPoints") val overallAwardPoints: Int = 0,
    @SerializedName("overallCashback") val overallCashback: Double = 0.0,
    @SerializedName("overallDiscount") val overallDiscount: Double = 0.0,
    @SerializedName("overallPurchases") val overallPurchases: Double = 0.0,
    @SerializedName("overallPurchasesOriginal") val overallPurchasesOriginal: Double = 0.0,
    @SerializedName("overallWithdrawPoints") val overallWithdrawPoints: Int = 0,
    @SerializedName("overallWithdrawPointsInMonetary") val overallWithdrawPointsInMonetary: Long = 0,
    @SerializedName("purchases") val purchases: Double = 0.0,
    @SerializedName("purchasesOriginal") val purchasesOriginal: Double = 0.0,
    @SerializedName("savedPercents") val savedPercents: Int = 0,
    @SerializedName("savedTotal") val savedTotal: Double = 0.0,
    @SerializedName("withdrawPoints") val withdrawPoints: Int = 0,
    @SerializedName("withdrawPointsInMonetary") val withdrawPointsInMonetary: Long = 0,
)
