/*
 * Adds one Crashlytics tree to Timber on each call.
 */
package com.it.swip.log

import timber.log.Timber

object LogInitializer {
    @JvmStatic
    fun plant() {
        Timber.plant(CrashlyticsLogTree())
    }
}
