/*
 * Sends this device's push token to the backend along with whether notifications are enabled and
 * the app version. Registration runs on an IO coroutine and the send happens in the token task's
 * completion callback; it goes ahead only when AppInfo.isDebugBuild reports true for the context.
 */
package com.it.swip.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.display.EmptyCallback
import app.inject2.AppInfo
import push.PushTokenRequest
import app.network.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

object PushContext {

    fun registerFirebaseAsync(context: Context) {
        if (!AppInfo.isDebugBuild(context)) return;

        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // Read before the token request, so the flag sent reflects the notification setting at
            // that moment.
            val isSubscribed = NotificationManagerCompat.from(context).areNotificationsEnabled()

            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                sendTokenIfSuccessful(context, isSubscribed, it)
            }
        }
    }

    private fun sendTokenIfSuccessful(context: Context, enabled: Boolean, task: Task<String>) {
        if (task.isSuccessful) {
            val versionName = AppInfo.getAppVersionName(context)
            val body = PushTokenRequest(task.result, enabled, versionName)

            // Sent asynchronously, with EmptyCallback handling the response.
            ApiClient.endpoint.sendPushToken(body).enqueue(EmptyCallback())

        } else {
            if (task.exception != null) {
                // A failed task without an exception logs nothing.
                Timber.e(task.exception)
            }
        }
    }
}
