/*
 * Holds one sheet's load state across recreation: the fragment writes every field on save and
 * reads them back in onCreate, and nothing here acts on them.
 */
package app.bottomsheet

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState

class BaseNetworkViewModel<T>: ViewModel(){

    var liveData: LiveData<UIState<T>>? = null
    var reloadResult: DeferredResult<LiveData<UIState<T>>>? = null
    var data: T? = null

    var isLoadFinished: Boolean = false
    var hasError: Boolean = false

    var isRestored: Boolean = false

    init {
        Log.d("ViewModel", "viewModel is created")
    }
}
