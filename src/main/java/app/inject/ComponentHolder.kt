/*
 * Holds a component in a ViewModel, so it lives as long as the ViewModelStore that owns it.
 */
package app.inject

import androidx.lifecycle.ViewModel

class ComponentHolder<T : Any>(val component: T) : ViewModel()
