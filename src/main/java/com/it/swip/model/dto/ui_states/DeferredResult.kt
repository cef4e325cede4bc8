/*
 * Wraps a value together with a cancel callback. The create helper launches a coroutine that posts
 * UIState values into a new MutableLiveData, and returns that LiveData paired with a callback that
 * cancels the launched job. The job is cancelled only when the callback is invoked or when its
 * scope is cancelled.
 */
package com.it.swip.model.dto.ui_states

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.Serializable

class DeferredResult<out T>(val data: T, val cancelCallBack: () -> Unit) : Serializable {
    companion object {
        /**
         * Starts block in scope to post into the returned LiveData; calling cancelCallBack
         * cancels that job.
         */
        fun <T> create(scope: CoroutineScope, block: suspend (MutableLiveData<UIState<T>>) -> Unit): DeferredResult<LiveData<UIState<T>>> {
            val liveData = MutableLiveData<UIState<T>>()
            val job = scope.launch {
                block(liveData)
            }
            return DeferredResult(liveData) { cancelJob(job) }
        }

        private fun cancelJob(job: Job) {
            // The isActive check skips cancel once the job has completed or was already cancelled,
            // so calling the callback repeatedly has no further effect.
            if (job.isActive) job.cancel()
        }
    }
}
