/*
 * Names a group of menu products as read by Gson and compares groups by id, name and product list.
 */
package menu.model

import com.google.gson.annotations.SerializedName

class ProductGroup {
    @SerializedName("id")
    private var id: Long = 0

    /**
     * Lateinit: the JSON must supply both name and products, since equals, hashCode and toString
     * read them and throw if either was never set.
     */
    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("products")
    lateinit var products: List<ProductModel>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductGroup) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (products != other.products) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + products.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupsModel(id=$id, name=$name, products=$products)"
    }
}
