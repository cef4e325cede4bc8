/*
 * Reuses an existing java.util.ArrayList unchanged; otherwise copies the collection into a new
 * list.
 */
package app.savedstate

internal fun <T> Collection<*>.toArrayList(): java.util.ArrayList<T> {
    return when (this) {
        is java.util.ArrayList<*> -> this as java.util.ArrayList<T>
        else -> java.util.ArrayList(this as Collection<T>)
    }
}
