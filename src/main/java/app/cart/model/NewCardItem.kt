package app.cart.model

import eb.a_2
import eb.c_2

/**
 * quantityLimit is read-only after construction, unlike the other fields; productId and quantity
 * can never be null.
 */
data class NewCardItem(
    @field:c_2("id") var id: Long?,
    @field:c_2("productName") var productName: String?,
    @field:c_2("productId") var productId: Long,
    @field:c_2("productSizeId") var productSizeId: Long?,
    @field:c_2("productSizeName") var productSizeName: String?,
    @field:c_2("quantity") var quantity: Int,
    @field:c_2("price") var price: Double?,
    @field:c_2("imageUrl") var imageUrl: String?,
    @field:c_2("modifiers") var modifiers: List<ModifiersModel>?,
    @field:a_2(serialize = false, deserialize = false)
    val quantityLimit: Int?
)
