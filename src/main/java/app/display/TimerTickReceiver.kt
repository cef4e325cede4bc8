/*
 * Receives timer tick broadcasts and exposes them as LiveData: elapsed carries each tick value and
 * state carries STARTED, STOPPED or CANCEL transitions. Callers set an activity and attach a
 * lifecycle first; onStart then registers the receiver on that activity, and onDestroy unregisters
 * it, clears the activity and detaches the observer. A companion-level firstRun flag is shared by
 * all instances, so after one registers, no other does until an unregister resets it.
 */
package app.display

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.core.content.ContextCompat
import com.it.swip.log.LogManager

class TimerTickReceiver : BroadcastReceiver(), DefaultLifecycleObserver {
    companion object {
        /**
         * Class-wide rather than per instance, and reset only in unregisterTickReceiver.
         */
        private var firstRun = true
    }

    private var activity: Activity? = null
    private var lifecycle: Lifecycle? = null
    private val _elapsed = MutableLiveData<Long>()
    val elapsed: LiveData<Long> = _elapsed

    private val _state = MutableLiveData<TimeStateDTO>()
    val state: LiveData<TimeStateDTO> = _state

    /**
     * True until the first tick of a run, and true again after a cancel or finish.
     */
    private var idle = true


    private fun clearActivity() {
        activity = null
    }


    private fun removeLifecycleObserver() {
        lifecycle?.removeObserver(this)
        lifecycle = null
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        lifecycle.addObserver(this)
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    fun registerTickReceiver() {
        try {
            if (firstRun) {
                // With no activity set nothing registers and firstRun stays true, so a later
                // onStart can try again.
                activity?.let {
                    ContextCompat.registerReceiver(
                        it,
                        this,
                        IntentFilter("com.it.swip.timer_tick_intent"),
                        4
                    )
                    firstRun = false
                }
            }
        } catch (e: Exception) {
            LogManager.logError("registerPaymentTimeoutWatcher error $e")
        }
    }

    fun unregisterTickReceiver() {
        try {
            // If this call throws, the resets after it are skipped and firstRun, the activity and
            // the observer stay as they were.
            activity?.unregisterReceiver(this)
            firstRun = true
            clearActivity()
            removeLifecycleObserver()
        } catch (e: Exception) {
            LogManager.logError("unregisterPaymentTimeoutWatcher error $e")
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        unregisterTickReceiver()
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.it.swip.timer_tick_intent") {
            // A broadcast without the tick extra reports 180000.
            val tick = intent.getLongExtra(
                "com.it.swip.timer_tick_data_key",
                180000L
            )
            _elapsed.postValue(tick)
            val finished =
                intent.getBooleanExtra("com.it.swip.timer_finish_data_key", false)
            val cancel =
                intent.getBooleanExtra("com.it.swip.timer_cancel_data_key", false)
            // Cancel takes priority over finish and resets from any state.
            if (cancel) {
                idle = true
                _state.postValue(TimeStateDTO(TimerState.CANCEL, 0L))
                // postValue hands values to the main thread, and when both posts land before it
                // runs, observers see only the later 0.
                _elapsed.postValue(0L)
            } else {
                // The first non-cancel tick of a run reports STARTED even if it carries the finish
                // flag, because finish only counts once a run has started.
                if (idle) {
                    idle = false
                    _state.postValue(TimeStateDTO(TimerState.STARTED, tick))
                } else if (finished) {
                    idle = true
                    _state.postValue(TimeStateDTO(TimerState.STOPPED, 0L))
                    _elapsed.postValue(0L)
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {

        registerTickReceiver()

        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {

        super.onStop(owner)
    }

    data class TimeStateDTO(
        val state: TimerState,
        val currentTickTimeMillis: Long?,
    )

    enum class TimerState {
        STARTED, STOPPED, CANCEL
    }
}
