package presenters

import androidx.lifecycle.LiveData
import app.types.HomeSection

interface StatusSource {
    /**
     * Emits a home section with whether it is shown.
     */
    val statusLiveData: LiveData<Pair<HomeSection, Boolean>>
    val isEnabled: Boolean
}
