/*
 * Exposes the status source's LiveData, a HomeSection paired with a flag, without transforming it.
 */
package app.config2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.types.HomeSection
import kotlin.Pair
import presenters.StatusSource

class DebugViewModel(
    private val debugUseCase: StatusSource
) : ViewModel() {
    fun getDebugState(): LiveData<Pair<HomeSection, Boolean>> {
        return debugUseCase.statusLiveData
    }
}
