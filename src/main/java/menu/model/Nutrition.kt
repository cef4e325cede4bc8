/*
 * Holds nutrition figures read by Gson, each left null when the JSON omits it, and compares them
 * value by value.
 */
package menu.model

import com.google.gson.annotations.SerializedName
import java.util.Objects

class Nutrition {
    @SerializedName("carbs")
    var carbohydrates: Double? = null
        private set

    @SerializedName("energy")
    var energy: Double? = null
        private set

    @SerializedName("fats")
    var fats: Double? = null
        private set

    @SerializedName("proteins")
    var proteins: Double? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Nutrition) return false

        // Objects.equals compares the boxed Doubles with Double.equals, so two nulls are equal and
        // NaN matches NaN.
        if (!Objects.equals(fats, other.fats)) return false
        if (!Objects.equals(proteins, other.proteins)) return false
        if (!Objects.equals(carbohydrates, other.carbohydrates)) return false
        if (!Objects.equals(energy, other.energy)) return false

        return true
    }

    override fun hashCode(): Int {
        // This call works on a null fats too, through Kotlin's nullable hashCode extension, which
        // gives 0 like the ?: 0 used for the other fields.
        var result = fats.hashCode()
        result = 31 * result + (proteins?.hashCode() ?: 0)
        result = 31 * result + (carbohydrates?.hashCode() ?: 0)
        result = 31 * result + (energy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NutritionModel(fats=$fats, proteins=$proteins, carbohydrates=$carbohydrates, energy=$energy)"
    }
}
