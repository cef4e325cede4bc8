/*
 * Passes intent creation to MainActivity.createIntent and makes it reachable from the navigation
 * package.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import com.yandex.pay.core.ui.MainActivity

object MainActivityLauncher {
    fun createIntent(context: Context): Intent = MainActivity.createIntent(context)
}
