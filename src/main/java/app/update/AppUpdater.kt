/*
 * Contract for checking whether an update exists and opening the store page.
 */
package app.update

import android.content.Context

interface AppUpdater {
    fun checkForUpdate(context: Context, callback: UpdateCallback)

    fun openStore(context: Context)
}
