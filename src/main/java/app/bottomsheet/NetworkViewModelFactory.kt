/*
 * Ignores the requested class and always builds a BaseNetworkViewModel, cast to the caller's type.
 */
package app.bottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NetworkViewModelFactory<VT>: ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BaseNetworkViewModel<Any?>() as T
    }
}
