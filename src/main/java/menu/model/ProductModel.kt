/*
 * Describes one product as listed in a menu group, with its price, image, limits, optional serving
 * size and tags, read by Gson. Equality covers all nine fields and hashing follows the same set,
 * so lists of these, and the ProductGroup holding them, compare by content.
 */
package menu.model

import app.product.ProductTag
import com.google.gson.annotations.SerializedName

class ProductModel {
    @SerializedName("id")
    var id: Long = 0
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("imageUrl")
    var imageUrl: String? = null
        private set

    @SerializedName("price")
    var price: Double = 0.0
        private set

    @SerializedName("quantityLimit")
    var quantityLimit: Int? = null
        private set

    @SerializedName("requiredModifiers")
    var requiredModifiers: Boolean? = null
        private set

    @SerializedName("commonSizeId")
    var commonSizeId: Long? = null
        private set

    /**
     * Compared through ServingSize.equals, which checks both amount and unit.
     */
    @SerializedName("servingSize")
    var servingSize: ServingSize? = null
        private set

    @SerializedName("tags")
    var tags: List<ProductTag>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (imageUrl != other.imageUrl) return false
        // compareTo keeps equality consistent with price.hashCode: NaN equals NaN, while 0.0 and
        // -0.0 differ.
        if (price.compareTo(other.price) != 0) return false
        if (quantityLimit != other.quantityLimit) return false
        if (requiredModifiers != other.requiredModifiers) return false
        if (commonSizeId != other.commonSizeId) return false
        if (servingSize != other.servingSize) return false
        if (tags != other.tags) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + (quantityLimit?.hashCode() ?: 0)
        result = 31 * result + (requiredModifiers?.hashCode() ?: 0)
        result = 31 * result + (commonSizeId?.hashCode() ?: 0)
        result = 31 * result + (servingSize?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductModel(id=$id, name=$name, imageUrl=$imageUrl, price=$price, quantityLimit=$quantityLimit, requiredModifiers=$requiredModifiers, commonSizeId=$commonSizeId, servingSize=$servingSize, tags=$tags)"
    }

    /**
     * True whenever the JSON gave a commonSizeId of any value, an id of 0 included.
     */
    fun hasCommonSize(): Boolean {
        return commonSizeId != null
    }
}
