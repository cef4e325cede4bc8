/*
 * Builds a Deferred whose promise runs on the given executor; the work is done by DeferredImpl.
 */
package app.async

fun <V> create(on: TaskExecutor): Deferred<V> {
    return DeferredImpl(on)
}
