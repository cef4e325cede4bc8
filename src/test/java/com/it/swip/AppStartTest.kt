/*
 * Checks under Robolectric that creating App does its start-up work. App sets itself as
 * App.instance and sets a default Realm configuration that opens. It starts Koin with itself as
 * the Context, plants a CrashlyticsLogTree in Timber and writes LOG_UPDATE_DATE.
 */
package com.it.swip

import androidx.work.WorkManager
import app.device.PreferenceStore
import com.it.swip.log.CrashlyticsLogTree
import io.realm.Realm
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

/** The application object and the start-up work only it does. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appCreatesAndDoesItsStartUpWork() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.instance)
        assertNotNull(Realm.getDefaultConfiguration())
        // Opening and closing an instance shows that the default configuration works, not only
        // that it is set.
        Realm.getDefaultInstance().close()
        assertSame(app, GlobalContext.get().get<android.content.Context>())
        assertTrue(Timber.forest().any { it is CrashlyticsLogTree })
        // Any positive value passes, because the exact date is not checked.
        assertTrue(PreferenceStore.getInt("LOG_UPDATE_DATE") > 0)
        // getInstance throws when WorkManager was never initialized for the app, so this call is
        // the check.
        WorkManager.getInstance(app)
    }
}
