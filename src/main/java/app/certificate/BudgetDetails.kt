package app.certificate

import com.google.gson.annotations.SerializedName

/**
 * Value holder; equality compares spent, limit and isReusable.
 */
data class BudgetDetails(
    val spent: Double,
    val limit: Double,
    @SerializedName("reusable") val isReusable: Boolean
)
