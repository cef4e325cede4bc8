/*
 * Immutable 2D point whose equality compares both coordinates and the exact runtime class, so a
 * subclass instance never equals a plain Point2. The hash code combines the same two coordinates.
 */
package app.geometry

open class Point2(@JvmField val x: Double, @JvmField val y: Double) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Point2

        if (x != other.x) return false
        if (y != other.y) return false

        return true
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String = "Point(x=$x, y=$y)"
}
