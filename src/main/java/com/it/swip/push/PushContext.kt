package com.it.swip.push

import android.content.Context
import androidx.core.app.q_2
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.display.EmptyCallback
import app.inject2.AppInfo
import app.model.PushTokenRequest
import app.network.ApiClient
import gq.b1_2
import gq.r2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nr.a_2

object PushContext {

    /**
     * Runs only when AppInfo.isDebugBuild returns true; otherwise nothing is launched and no token
     * is sent.
     */
    fun registerFirebaseAsync(context: Context) {
        if (!AppInfo.isDebugBuild(context)) return;

        CoroutineScope(r2_2.b(null, 1, null) + b1_2.b()).launch {
            val isSubscribed = q_2.b(context).a()

            // The callback runs on completion whatever the outcome, so sendTokenIfSuccessful
            // handles both branches.
            FirebaseMessaging.n().q().c {
                sendTokenIfSuccessful(context, isSubscribed, it)
            }
        }
    }

    private fun sendTokenIfSuccessful(context: Context, enabled: Boolean, task: Task<String>) {
        if (task.s()) {
            val versionName = AppInfo.getAppVersionName(context)
            val body = PushTokenRequest(task.o(), enabled, versionName)

            // The response is ignored, so a failed upload is neither retried nor reported.
            ApiClient.getEndpoint().sendPushToken(body).enqueue(EmptyCallback())

        } else {
            // A failure with no exception attached is dropped silently.
            if (task.n() != null) {
                a_2.a.c(task.n())
            }
        }
    }
}
