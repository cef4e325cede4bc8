package app.cart.model

import eb.c_2

/**
 * Wraps the product list under the "products" key when serialized.
 */
data class ProductsModel(
    @c_2("products") val products: List<ProductCardModel>
)
