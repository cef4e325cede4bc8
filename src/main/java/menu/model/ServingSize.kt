/*
 * Pairs an integer amount with a measure unit, as read by Gson, and compares both.
 */
package menu.model

import com.google.gson.annotations.SerializedName

class ServingSize {
    @SerializedName("value")
    var value: Int = 0
        private set

    /**
     * Lateinit: the JSON must supply a unit, or equals, hashCode and toString throw when they read
     * it.
     */
    @SerializedName("unit")
    lateinit var unit: MeasureUnit
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServingSize) return false

        if (value != other.value) return false
        if (unit != other.unit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + unit.hashCode()
        return result
    }

    override fun toString(): String {
        return "ServingSizeModel(value=$value, unit=$unit)"
    }
}
