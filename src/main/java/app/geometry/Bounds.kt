/*
 * Axis-aligned rectangle with double coordinates, offering point and rectangle containment and
 * overlap tests. Containment includes the edges, while overlap uses strict comparisons; the
 * centers are computed once, because the extents never change.
 */
package app.geometry

class Bounds(@JvmField val minX: Double, @JvmField val maxX: Double, @JvmField val minY: Double, @JvmField val maxY: Double) {

    @JvmField
    val centerX: Double
    @JvmField
    val centerY: Double

    init {
        this.centerX = (minX + maxX) / 2
        this.centerY = (minY + maxY) / 2
    }

    fun contains(x: Double, y: Double): Boolean {
        return x in minX..maxX && y in minY..maxY
    }

    fun containsBounds(bounds: Bounds): Boolean {
        return bounds.minX >= minX && bounds.maxX <= maxX && bounds.minY >= minY && bounds.maxY <= maxY
    }

    fun containsPoint(point: Point2): Boolean {
        return contains(point.x, point.y)
    }

    fun intersects(minX: Double, maxX: Double, minY: Double, maxY: Double): Boolean {
        // Rectangles that only share an edge do not intersect. For x ranges 0..2 and 2..4, the
        // test 2 < 2 fails.
        return minX < this.maxX && this.minX < maxX && minY < this.maxY && this.minY < maxY
    }

    fun intersectsBounds(bounds: Bounds): Boolean {
        return intersects(bounds.minX, bounds.maxX, bounds.minY, bounds.maxY)
    }
}
