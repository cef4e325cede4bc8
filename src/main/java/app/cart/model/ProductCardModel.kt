/*
 * Gson-mapped product line: product id, quantity, chosen modifier ids and an optional size id.
 */
package app.cart.model

import com.google.gson.annotations.SerializedName

data class ProductCardModel(
    @SerializedName("productId") val productId: Long,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("modifierIds") val modifierIds: List<Long>,
    @SerializedName("sizeId") val sizeId: Long?
)
