package com.it.swip

import androidx.work.WorkManager
import app.device.PreferenceStore
import com.it.swip.log.CrashlyticsLogTree
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appCreatesAndDoesItsStartUpWork() {
        val app = RuntimeEnvironment.getApplication() as App
        assertTrue(App.instance === app)
        assertTrue(Timber.forest().any { it is CrashlyticsLogTree })
        assertTrue(PreferenceStore.getInt("LOG_UPDATE_DATE") > 0)
        WorkManager.getInstance(app)
    }
}
