/*
 * Schedules and cancels the pickup payment timeout worker, keyed by a session UUID stored on
 * MerchantMenuActivity. The activity path enqueues unique work whose request id equals the session
 * id, so it can be cancelled by id, and stores that id in PreferenceStore. The order view model
 * path tags the request with the session id and cancels by tag. Both paths cancel the previous
 * session's work before a new UUID replaces it. Neither path adds a delay, so each worker is
 * eligible to run as soon as it is enqueued.
 */
package app.merchantmenu

import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.device.PreferenceStore
import com.it.swip.App
import com.it.swip.log.LogManager
import com.it.swip.services.PickupPaymentTimeoutWorker
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity
import app.display.TimerTickReceiver
import android.content.Context
import com.it.swip.ui.activity.order_activity.OrderActivityViewModel
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.TimeUnit

fun MerchantMenuActivity.initPaymentTimeoutWatcher() {
    val watcher = TimerTickReceiver()
    // Registration, activity binding and lifecycle observation all happen inside the try; any
    // exception is logged, and viewModel.timeoutWatcher is then left unset.
    try {
        watcher.registerTickReceiver()
        watcher.setActivity(this)
        watcher.observeLifecycle(this.lifecycle)
        viewModel.timeoutWatcher = watcher
    } catch (error: Exception) {
        LogManager.log("initPaymentTimeoutWatcher error $error")
    }
}

/**
 * Cancels the scheduled [PickupPaymentTimeoutWorker], if there is one,
 * and schedules a new one.
 */
fun MerchantMenuActivity.resetPaymentTimeoutService() {
    // Cancel and schedule run in order in one coroutine, so the cancelled id is the old session's
    // id, read before scheduleTimeoutService replaces it.
    lifecycleScope.launch {
        if (MerchantMenuActivity.getSessionId() != UUID(-1L, -1L)) {
            cancelTimeoutService()
        }
        scheduleTimeoutService()
    }
}

fun MerchantMenuActivity.scheduleTimeoutService() {
    MerchantMenuActivity.setSessionId(UUID.randomUUID())
    PreferenceStore.putValue("TIME_PICKER_KEY", MerchantMenuActivity.getSessionId().toString())

    // Using the session id as the request id lets cancelTimeoutService cancel exactly this
    // request.
    val request = OneTimeWorkRequest.Builder(
        PickupPaymentTimeoutWorker::class.java
    ).setId(MerchantMenuActivity.getSessionId())
        .setInitialDelay(0, TimeUnit.MILLISECONDS)
        .build()
    // REPLACE under a fixed unique name also drops any pending request enqueued under that name.
    WorkManager.getInstance(this)
        .enqueueUniqueWork(
            "MyUniqueTask",
            ExistingWorkPolicy.REPLACE,
            request
        )
}

fun MerchantMenuActivity.cancelTimeoutService() {
    WorkManager.getInstance(App.appContext()).cancelWorkById(MerchantMenuActivity.getSessionId())
    // The stored key is cleared alongside the cancellation.
    PreferenceStore.putValue("TIME_PICKER_KEY", "")
}

fun OrderActivityViewModel.schedulePickupPaymentTimeout(context: Context) {
    // Cancelling first uses the current session id as the tag; reversing these two lines would
    // leave the previous worker running.
    cancelPickupPaymentTimeout(context)
    MerchantMenuActivity.setSessionId(UUID.randomUUID())
    val paymentWorkRequest = OneTimeWorkRequest.Builder(PickupPaymentTimeoutWorker::class.java)
        .addTag(MerchantMenuActivity.getSessionId().toString())
        .setInitialDelay(0L, TimeUnit.MILLISECONDS)
        .build()
    WorkManager.getInstance(context).enqueue(paymentWorkRequest)
}

fun OrderActivityViewModel.cancelPickupPaymentTimeout(context: Context) {
    WorkManager.getInstance(context)
        .cancelAllWorkByTag(MerchantMenuActivity.getSessionId().toString())
}
