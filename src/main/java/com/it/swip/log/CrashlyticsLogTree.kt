/*
 * Sends every Timber call, whatever its priority, to Crashlytics as one "tag: message" log line,
 * and records any attached throwable as an exception.
 */
package com.it.swip.log

import android.annotation.SuppressLint
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsLogTree : Timber.Tree() {
    private val crashlytics = FirebaseCrashlytics.getInstance()

    @SuppressLint("LogNotTimber")
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A null tag prints as "null".
        crashlytics.log("$tag: $message")

        // if t is not null, pass it to crashlytics
        t?.let { crashlytics.recordException(it) }
    }
}
