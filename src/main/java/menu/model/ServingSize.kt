package menu.model

import eb.c_2

class ServingSize {
    /**
     * value starts at 0 until it is set.
     */
    @c_2("value")
    var value: Int = 0
        private set

    /**
     * lateinit: equals, hashCode and toString throw if unit was never set.
     */
    @c_2("unit")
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
