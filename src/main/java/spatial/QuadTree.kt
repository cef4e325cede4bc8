package spatial

/**
 * QuadTree data structure for quickly searching objects related by two-dimensional
 * coordinates in a two-dimensional space.
 * @param bounds Bounds of a tree.
 * @param depth Depth of a tree.
 */
class QuadTree<T : QuadTree.Bounded>(
    private val bounds: app.geometry.Bounds,
    private val depth: Int = 0
) {
    /**
     * Created on the first insert into a leaf and set to null once the node subdivides.
     */
    private var items: MutableSet<T>? = null
    /**
     * Order is fixed: 0 low-x/low-y, 1 high-x/low-y, 2 low-x/high-y, 3 high-x/high-y. insert()
     * indexes children by this order.
     */
    private var children: List<QuadTree<T>>? = null

    /**
     * Create a QuadTree with the given bounds.
     * @param minX Minimum X of the bounds.
     * @param maxX Maximum X of the bounds.
     * @param minY Minimum Y of the bounds.
     * @param maxY Maximum Y of the bounds.
     */
    constructor(minX: Double, maxX: Double, minY: Double, maxY: Double) : this(
        app.geometry.Bounds(minX, maxX, minY, maxY)
    )

    /**
     * Add an item to the quadtree.
     * @param item The item to add.
     */
    fun add(item: T) {
        val point = item.bounds
        // Items whose point fails bounds.contains are ignored without error.
        if (bounds.contains(point.x, point.y)) insert(point.x, point.y, item)
    }

    /**
     * Clear the quadtree.
     */
    fun clear() {
        children = null
        // Only a leaf's set is emptied. A subdivided node already has items set to null.
        items?.clear()
    }

    /**
     * Search the quadtree.
     * @param bounds Bounds to search in.
     * @return Collection of items inside the given bounds.
     */
    fun search(bounds: app.geometry.Bounds): Collection<T> {
        return mutableListOf<T>().also { query(bounds, it) }
    }

    private fun insert(x: Double, y: Double, item: T) {
        children?.let {
            // Comparisons are strict, so a point on a center line goes to the higher half. For
            // example, with centerX 5 and x = 5, the item goes to child 1 or 3.
            if (y < bounds.centerY) {
                if (x < bounds.centerX) {
                    it[0].insert(x, y, item)
                } else {
                    it[1].insert(x, y, item)
                }
            } else {
                if (x < bounds.centerX) {
                    it[2].insert(x, y, item)
                } else {
                    it[3].insert(x, y, item)
                }
            }
            return
        }

        val immutableItems = items ?: mutableSetOf<T>().also { items = it }
        // This is a set, so adding an item equal to one already stored leaves the size unchanged.
        immutableItems.add(item)

        // A leaf splits when it holds more than MAX_ITEMS, so on the 51st item. At MAX_DEPTH a
        // leaf never splits and accepts any number of items.
        if (immutableItems.size > MAX_ITEMS && depth < MAX_DEPTH) {
            subdivide()
        }
    }

    private fun query(searchBounds: app.geometry.Bounds, results: MutableCollection<T>) {
        // Subtrees that do not intersect the search area are skipped entirely.
        if (!bounds.intersectsBounds(searchBounds)) return

        items?.let {
            // When the search fully covers this node, all items are added without per-item checks.
            if (searchBounds.containsBounds(bounds)) {
                results.addAll(it)
            } else {
                it.filterTo(results) { searchBounds.containsPoint(it.bounds) }
            }
        }
        children?.forEach { it.query(searchBounds, results) }
    }

    private fun subdivide() {
        // Children are assigned before the re-insert loop, so insert() routes each item into a
        // child instead of back into items. This means the set is never modified while it is being
        // iterated.
        children = mutableListOf<QuadTree<T>>().also {
            it.add(
                QuadTree(
                    app.geometry.Bounds(
                        bounds.minX,
                        bounds.centerX,
                        bounds.minY,
                        bounds.centerY
                    ), depth + 1
                )
            )
            it.add(
                QuadTree(
                    app.geometry.Bounds(
                        bounds.centerX,
                        bounds.maxX,
                        bounds.minY,
                        bounds.centerY
                    ), depth + 1
                )
            )
            it.add(
                QuadTree(
                    app.geometry.Bounds(
                        bounds.minX,
                        bounds.centerX,
                        bounds.centerY,
                        bounds.maxY
                    ), depth + 1
                )
            )
            it.add(
                QuadTree(
                    app.geometry.Bounds(
                        bounds.centerX,
                        bounds.maxX,
                        bounds.centerY,
                        bounds.maxY
                    ), depth + 1
                )
            )
        }

        // re-insert all items into children.
        items?.forEach {
            val point = it.bounds
            insert(point.x, point.y, it)
        }

        // clear the references to items as they are now stored in the children.
        items = null
    }

    /**
     * Despite the name, bounds is a single point. Items are placed and found by that point only.
     */
    interface Bounded {
        val bounds: app.geometry.Point2
    }

    companion object {
        private const val MAX_DEPTH: Int = 40
        private const val MAX_ITEMS: Int = 50
    }
}
