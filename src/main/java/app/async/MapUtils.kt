/*
 * Map helpers: a put that returns the map for chaining, and an iteration that passes the value
 * before the key.
 */
package app.async

/**
 * Map extension methods.
 */
fun <K, V> MutableMap<K, V>.put(key: K, value: V) = apply { put(key, value) }

internal fun <K, V> Map<K, V>.forEachValueKey(callback: (V, K) -> Unit) {
    for (entry in entries) {
        callback(entry.value, entry.key)
    }
}
