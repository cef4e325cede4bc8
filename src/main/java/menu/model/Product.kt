/*
 * Describes a product with its description, quantity limit, sizes and tags. Its properties carry
 * no SerializedName annotations, so if Gson reads it the JSON keys must match the property names.
 * Equality and hashing cover all six fields, including the private id.
 */
package menu.model

import app.product.ProductTag

class Product {
    /**
     * Has no public getter; only equals, hashCode and toString read it.
     */
    private var id: Long? = null
    var name: String? = null
        private set
    var description: String? = null
        private set
    var quantityLimit: Int? = null
        private set
    var sizes: List<ProductSize>? = null
        private set
    var tags: List<ProductTag>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (quantityLimit != other.quantityLimit) return false
        if (sizes != other.sizes) return false
        if (tags != other.tags) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (quantityLimit?.hashCode() ?: 0)
        result = 31 * result + (sizes?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Product(id=$id, name=$name, description=$description, quantityLimit=$quantityLimit, sizes=$sizes, tags=$tags)"
    }
}
