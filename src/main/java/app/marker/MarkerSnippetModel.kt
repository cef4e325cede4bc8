/*
 * Holds optional discount, cashback and tag values copied from a store for its marker.
 */
package app.marker

data class MarkerSnippetModel(
    val discount: Double?,
    val cashback: Double?,
    val tags: List<String>?
)
