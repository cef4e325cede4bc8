/*
 * Observes a LiveData of UIState that comes from a DeferredResult and forwards start, data and
 * error events to an OnDataLoadListener. The LiveData, the result, the last data and the finished
 * and error flags live in fields. onSaveInstanceState copies them into an activity-scoped
 * BaseNetworkViewModel, and onCreate reads them back when a saved state exists. In onViewCreated,
 * a restored sheet whose last load succeeded redelivers the cached data; otherwise the sheet
 * observes the LiveData of the result given to setReloadResult. reload replaces that result by
 * calling the listener set with setOnReloadListener.
 */
package app.bottomsheet

import app.analytics.Analytics
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState

abstract class BaseNetworkBottomSheetFragment<T> : BaseBottomSheetFragment() {

    enum class ErrorType {
        FAIL_RESULT, NULLABLE_DATA
    }

    /**
     * Created on first access and null without an activity. Saving is then skipped, and onCreate
     * falls back to defaults with hasError true.
     */
    private val viewModel: BaseNetworkViewModel<T>? by lazy { initViewModel() }

    private var liveData: LiveData<UIState<T>>? = null
    private var reloadResult: DeferredResult<LiveData<UIState<T>>>? = null
    private var cachedData: T? = null

    protected var dataLoadListener: OnDataLoadListener<T>? = null
        private set

    private var isRestored: Boolean = false
    private var loadFinished = false
    private var hasError = false

    private var onReloadListener: (() -> DeferredResult<LiveData<UIState<T>>>)? = null

    private var onSupportListener: (() -> Unit)? = null



    protected fun getOnSupportListener() = onSupportListener

    /**
     * A missing activity is reported to analytics, but null is still returned rather than thrown.
     */
    private fun initViewModel(): BaseNetworkViewModel<T>? {

        val model = createViewModel()
        if (model == null) {
            val exception = IllegalStateException("viewModel is null, because activity is null!")
            Analytics.instance.recordException(exception)
        }
        return model
    }

    /**
     * The provider is scoped to the activity and keyed by the subclass name, so each subclass in
     * one activity has its own instance.
     */
    private fun createViewModel(): BaseNetworkViewModel<T>? {
        val activity = activity
        return if (activity != null) {
            ViewModelProvider(
                activity,
                NetworkViewModelFactory<T>()
            ).get(javaClass.name, BaseNetworkViewModel::class.java as Class<BaseNetworkViewModel<T>>)
        } else {
            null
        }
    }

    fun setOnDataLoadListener(onDataLoadListener: OnDataLoadListener<T>) {
        this.dataLoadListener = onDataLoadListener
    }

    fun setOnReloadListener(onReloadListener: () -> DeferredResult<LiveData<UIState<T>>>) {
        this.onReloadListener = onReloadListener
    }

    fun setOnSupportListener(onSupportListener: () -> Unit) {
        this.onSupportListener = onSupportListener
    }

    private fun observeLiveData() {


        val liveDataOwn = liveData

        // With no LiveData, for example when no reload result was set, the sheet is marked failed
        // with NULLABLE_DATA and nothing is observed.
        if (liveDataOwn == null) {
            hasError = true
            reportError(ErrorType.NULLABLE_DATA)
            Analytics.instance.recordException(IllegalStateException("liveData is null!"))
            return
        }

        // Bound to the view lifecycle, so delivery stops with the view and starts again for a new
        // one.
        liveDataOwn.observe(viewLifecycleOwner) { resource ->
            handleResult(resource)
        }
    }

    /**
     * Any emitted state marks the load finished. Success with data caches and delivers it, and a
     * throw from deliverData becomes NULLABLE_DATA. Success without data is NULLABLE_DATA. A
     * failure is FAIL_RESULT, carrying the state's error when present.
     */
    private fun handleResult(resource: UIState<T>) {

        val data: T? = resource.data
        loadFinished = true
        if (resource.isSuccessful && data != null) {
            hasError = false
            cachedData = data
            try {
                deliverData(data)
            } catch (e: Exception) {
                LogManager.instance.log("BaseNetworkBottomSheetDialogFragment observerResult onLoaded $e")
                hasError = true
                reportError(ErrorType.NULLABLE_DATA, e)
            }
        } else if (resource.isSuccessful && data == null) {
            LogManager.instance.log("BaseNetworkBottomSheetDialogFragment observerResult data == nul")
            hasError = true
            reportError(ErrorType.NULLABLE_DATA, Throwable("data == nul"))
        } else if (!resource.isSuccessful && resource.error != null) {
            hasError = true
            reportError(ErrorType.FAIL_RESULT, resource.error)
        } else if (!resource.isSuccessful) {
            hasError = true
            reportError(ErrorType.FAIL_RESULT)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) return
        // Restores the state kept in the activity-scoped view model
        liveData = viewModel?.liveData
        cachedData = viewModel?.data
        loadFinished = viewModel?.isLoadFinished ?: false
        // Null-safe comparison: a missing view model yields null, and null != false is true, so it
        // counts as an error.
        hasError = viewModel?.hasError != false
        reloadResult = viewModel?.reloadResult
        isRestored = viewModel?.isRestored ?: false
    }

    override fun onDestroy() {

        // Exceptions here are only logged, so super.onDestroy still runs.
        try {
            // The pending request is cancelled only if no state has arrived yet.
            if (!loadFinished) {
                reloadResult?.cancelCallBack?.invoke()
            }
            val liveDataLocal = liveData
            if (liveDataLocal != null && liveDataLocal.hasObservers()) {
                liveDataLocal.removeObservers(viewLifecycleOwner)
            }
        } catch (exception: Exception) {
            LogManager.instance.log("BaseNetworkBottomSheetDialogFragment onDestroy $exception")
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel?.liveData = liveData
        viewModel?.data = cachedData
        viewModel?.isLoadFinished = loadFinished
        viewModel?.hasError = hasError
        viewModel?.reloadResult = reloadResult
        // Restoration is offered only after a finished, error-free load; otherwise the recreated
        // view re-observes the saved reload result.
        viewModel?.isRestored = loadFinished && !hasError
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isRestored) {
            loadFinished = false
            // If no reload result was set, liveData becomes null and observeLiveData reports
            // NULLABLE_DATA.
            liveData = reloadResult?.data
            notifyLoadStarted()
            observeLiveData()
        } else cachedData?.let { deliverData(it) }
    }

    /**
     * Sends the error to analytics, tagged with the enum name, and then to the listener; an
     * override that skips super loses both.
     */
    protected open fun reportError(errorType: ErrorType, throwable: Throwable? = null) {

        val message = errorType.name
        Analytics.instance.recordError(throwable, message)
        dataLoadListener?.onError(errorType, throwable)
    }

    protected open fun deliverData(data: T) {
        dataLoadListener?.onDataLoaded(data)
    }

    protected open fun notifyLoadStarted() {
         dataLoadListener?.onLoadStarted()

    }

    protected fun setReloadResult(result: DeferredResult<LiveData<UIState<T>>>) {
        reloadResult = result
    }

    /**
     * Does nothing until a LiveData exists. A missing reload listener throws inside the try, so it
     * ends, like any other exception here, in a log entry and a short toast.
     */
    fun reload() {
        try {
            liveData?.let { resultData ->
                if (resultData.hasObservers()) resultData.removeObservers(viewLifecycleOwner)
                onReloadListener ?: throw NullPointerException("onReloadListener must be not null!")
                loadFinished = false
                notifyLoadStarted()
                reloadResult = onReloadListener?.invoke()
                liveData = reloadResult?.data
                observeLiveData()
            }
        } catch (exception: Exception) {
            LogManager.instance.log("BaseNetworkBottomSheetDialogFragment reload $exception")
            Toast.makeText(
                requireContext(),
                requireContext().getString(R.string.reload_user_addresses_error),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Only onDataLoaded must be implemented; the start and error callbacks default to no-ops.
     */
    abstract class OnDataLoadListener<T> {

        open fun onLoadStarted() {}

        abstract fun onDataLoaded(data: T)

        open fun onError(errorType: ErrorType, throwable: Throwable? = null) {}
    }
}
