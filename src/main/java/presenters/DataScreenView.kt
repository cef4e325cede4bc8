package presenters

import androidx.lifecycle.LiveData
import app.order2.ActiveDtOrder
import com.it.swip.model.dto.ui_states.UIState

interface DataScreenView {
    /**
     * Holds the latest result of loading the active orders.
     */
    val dataLiveData: LiveData<UIState<List<ActiveDtOrder>>>
    fun setLoadAllDataCallback(loadAllData: () -> Unit)
    fun setLoadOnResumeCallback(loadOnResumeData: () -> Unit)
    fun refresh()
    fun clearAll()
}
