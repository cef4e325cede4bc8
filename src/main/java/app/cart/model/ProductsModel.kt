/*
 * Gson-mapped wrapper that serializes a list of product cards under "products".
 */
package app.cart.model

import com.google.gson.annotations.SerializedName

data class ProductsModel(
    @SerializedName("products") val products: List<ProductCardModel>
)
