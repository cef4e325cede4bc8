package presenters

import androidx.lifecycle.LiveData
import app.types.HomeSection

interface StatusSource {
    /**
     * Both the pair and its section may be null; check each.
     */
    val statusLiveData: LiveData<Pair<HomeSection?, Boolean>?>
    fun isEnabled(): Boolean
}
