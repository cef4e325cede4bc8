package store

import com.google.gson.annotations.SerializedName

/**
 * One merchant category of a month's orders (GET orders-by-category): the category and its shown
 * name, the amount spent and the category's colour on the chart ("#RRGGBB").
 */
data class CategoryTotal(
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("color") val color: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("name") val name: String? = null,
)
