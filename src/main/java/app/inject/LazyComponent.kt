/*
 * A Lazy that takes its component from a ComponentHolder ViewModel in the owner's ViewModelStore.
 * componentProvider runs only when the store has no holder under this key yet. The result is kept
 * in a field, so later reads skip the ViewModelProvider lookup.
 */
package app.inject

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.ViewModelFactory

@Suppress("UNCHECKED_CAST")
internal class LazyComponent<T : Any>(
    private val storeOwner: ViewModelStoreOwner,
    private val componentProvider: () -> T
) : Lazy<T> {

    private var cached: T? = null

    override fun isInitialized() = cached != null

    override val value: T
        get() {
            val result = cached
            if (result != null) return result
            val component = ViewModelProvider(
                storeOwner,
                ViewModelFactory { ComponentHolder(componentProvider.invoke()) }
            ).get(
                ComponentHolder::class.java.name + ":" + componentProvider.javaClass.name,
                ComponentHolder::class.java
            ).component as T
            cached = component
            return component
        }
}
