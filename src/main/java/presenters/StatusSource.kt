package presenters

import androidx.lifecycle.f0_2
import app.types.HomeSection

interface StatusSource {
    /**
     * Both the pair and its section may be null; check each.
     */
    val statusLiveData: f0_2<Pair<HomeSection?, Boolean>?>
    fun isEnabled(): Boolean
}
