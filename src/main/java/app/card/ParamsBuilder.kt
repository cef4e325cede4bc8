/*
 * Holds parameters in an insertion-ordered map that reset empties, returning the builder.
 */
package app.card

class ParamsBuilder() {
    val params: MutableMap<String, Any> = LinkedHashMap()

    /** Resets builder's state
     */
    fun reset(): ParamsBuilder {
        params.clear()
        return this
    }
}
