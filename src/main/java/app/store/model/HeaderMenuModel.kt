/*
 * Holds a header's address, name and switch flag, with equality by value.
 */
package app.store.model

class HeaderMenuModel {
    var address: String? = null
        private set
    var name: String? = null
        private set
    var canBeSwitched: Boolean? = null
        private set

    /**
     * Two instances are equal when all three nullable fields match, and null equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderMenuModel) return false
        if (address != other.address) return false
        if (name != other.name) return false
        if (canBeSwitched != other.canBeSwitched) return false

        return true
    }

    /**
     * Uses the same three fields as equals, combined with multiplier 31 and 0 for null; for
     * example, all fields null give 0.
     */
    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (canBeSwitched?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HeaderMenuModel(address=$address, name=$name, canBeSwitched=$canBeSwitched)"
    }
}
