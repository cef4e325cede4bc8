/*
 * The contract both providers implement: the settings check, starting updates, a one-shot last
 * location and teardown.
 */
package location2

import android.app.Activity
import android.location.Location

internal interface LocationProvider {

    fun ensureEnabled(
        activity: Activity,
        silent: Boolean,
        action: () -> Unit
    )

    fun startUpdates(activity: Activity)

    fun getLastLocation(activity: Activity, onSuccess: (Location?) -> Unit)

    fun onDestroy()
}
