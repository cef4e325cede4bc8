/*
 * Extension that makes a LazyComponent scoped to this owner's ViewModelStore.
 */
package app.inject

import androidx.lifecycle.ViewModelStoreOwner

fun <T : Any> ViewModelStoreOwner.componentLazy(componentProvider: () -> T): Lazy<T> =
    LazyComponent(this, componentProvider)
