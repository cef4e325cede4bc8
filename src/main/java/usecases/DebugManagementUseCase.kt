/*
 * Exposes a home-section status stream and an enabled flag for a status view, with the flag read
 * from ApiConfig on every access.
 */
package usecases

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.ApiConfig
import app.types.HomeSection
import presenters.StatusSource

class DebugManagementUseCase(
    private val debugRepo: ApiConfig
) : StatusSource {

    private val debugLiveData = MutableLiveData<Pair<HomeSection, Boolean>>()

    override val statusLiveData: LiveData<Pair<HomeSection, Boolean>>
        get() = debugLiveData

    override val isEnabled: Boolean
        get() = debugRepo.isMainScreenNotifyEnabled()
}
