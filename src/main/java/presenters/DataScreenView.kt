package presenters

import androidx.lifecycle.f0_2
import app.order2.ActiveDtOrder
import com.it.swip.model.dto.ui_states.UIState

interface DataScreenView {
    /**
     * The UIState is nullable, so observers must handle null first.
     */
    val dataLiveData: f0_2<UIState<List<ActiveDtOrder>>?>
    fun setLoadAllDataCallback(loadAllData: () -> Unit)
    fun setLoadOnResumeCallback(loadOnResumeData: () -> Unit)
    fun refresh()
    fun clearAll()
}
