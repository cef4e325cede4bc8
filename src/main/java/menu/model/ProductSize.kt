/*
 * Describes one size option of a product: its own price, image, serving size, nutrition and the
 * modifier groups offered with it. Its properties have no SerializedName annotations, so a Gson
 * mapping matches them by name. Equality descends into ServingSize, Nutrition and each
 * ModifierGroup, and through those reaches the modifiers' local selection flags.
 */
package menu.model

import java.util.Objects

class ProductSize {
    var id: Long? = null
        private set
    var name: String? = null
        private set
    var price: Double? = null
        private set
    var imageUrl: String? = null
        private set
    var servingSize: ServingSize? = null
        private set
    var nutrition: Nutrition? = null
        private set
    var modifierGroups: List<ModifierGroup>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductSize) return false

        if (id != other.id) return false
        if (name != other.name) return false
        // Objects.equals compares the nullable Doubles with Double.equals, treating two nulls as
        // equal.
        if (!Objects.equals(price, other.price)) return false
        if (imageUrl != other.imageUrl) return false
        if (servingSize != other.servingSize) return false
        if (nutrition != other.nutrition) return false
        if (modifierGroups != other.modifierGroups) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (servingSize?.hashCode() ?: 0)
        result = 31 * result + (nutrition?.hashCode() ?: 0)
        result = 31 * result + (modifierGroups?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductSize(id=$id, name=$name, price=$price, imageUrl=$imageUrl, servingSize=$servingSize, nutrition=$nutrition, modifierGroups=$modifierGroups)"
    }
}
