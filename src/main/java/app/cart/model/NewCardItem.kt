/*
 * Describes one cart line. Gson fills the fields from the JSON keys. productId and quantity are
 * the only non-null types. quantityLimit has no SerializedName and is marked with Expose, with
 * both serialize and deserialize off.
 */
package app.cart.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NewCardItem(
    @field:SerializedName("id") var id: Long?,
    @field:SerializedName("productName") var productName: String?,
    @field:SerializedName("productId") var productId: Long,
    @field:SerializedName("productSizeId") var productSizeId: Long?,
    @field:SerializedName("productSizeName") var productSizeName: String?,
    @field:SerializedName("quantity") var quantity: Int,
    @field:SerializedName("price") var price: Double?,
    @field:SerializedName("imageUrl") var imageUrl: String?,
    @field:SerializedName("modifiers") var modifiers: List<ModifiersModel>?,
    @field:Expose(serialize = false, deserialize = false)
    val quantityLimit: Int?
)
