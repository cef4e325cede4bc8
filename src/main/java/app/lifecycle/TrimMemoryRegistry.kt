/*
 * Adds and removes callbacks that receive an Int trim-memory level.
 */
package app.lifecycle

import androidx.core.util.Consumer

interface TrimMemoryRegistry {
    fun addOnTrimMemoryListener(listener: Consumer<Int>)
    fun removeOnTrimMemoryListener(listener: Consumer<Int>)
}
