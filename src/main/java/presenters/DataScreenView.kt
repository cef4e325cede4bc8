package presenters

import androidx.lifecycle.LiveData
import app.order2.ActiveDtOrder
import com.it.swip.model.dto.ui_states.UIState

interface DataScreenView {
    /**
     * The UIState is nullable, so observers must handle null first.
     */
    val dataLiveData: LiveData<UIState<List<ActiveDtOrder>>?>
    fun setLoadAllDataCallback(loadAllData: () -> Unit)
    fun setLoadOnResumeCallback(loadOnResumeData: () -> Unit)
    fun refresh()
    fun clearAll()
}
