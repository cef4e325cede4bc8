/*
 * Collection helpers for filtering into a new list, joining strings, and folding a list from a
 * seed.
 */
package app.async

/**
 * Collection extension methods.
 */
internal fun <T> Iterable<T>.filter(predicate: (T) -> Boolean): List<T> =
    filterTo(ArrayList(), predicate)

fun List<String>.join(separator: String): String {
    return this.joinToString(separator)
}

/**
 * Applies f from left to right, so with seed 0 and addition, [1, 2, 3] gives 6; an empty list
 * returns the seed unchanged.
 */
fun <T, R> List<T>.foldWithSeed(f: (R, T) -> R, seed: R): R {
    var current = seed
    forEach { element ->
        current = f(current, element)
    }

    return current
}
