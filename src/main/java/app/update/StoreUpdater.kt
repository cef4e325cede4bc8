/*
 * Checks for updates and opens the store page, with both paths branching on whether Huawei Mobile
 * Services are available. On such devices the check reports no update, and the store link targets
 * AppGallery. Otherwise Play Core update info decides the result asynchronously, and the links
 * target Google Play. Each check path ends in one callback call.
 */
package app.update

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.huawei.hms.api.HuaweiApiAvailability
import com.it.swip.log.LogManager

class StoreUpdater : AppUpdater {

    override fun checkForUpdate(context: Context, callback: UpdateCallback) {
        // A Huawei device gets onUpdateUnavailable right away, without any store query.
        if (isHuaweiAvailable(context)) {
            LogManager.log("checkUpdate isHuaweiDevice")
            callback.onUpdateUnavailable()
        } else {
            requestPlayUpdate(context, callback)
        }
    }

    override fun openStore(context: Context) {
        val appPackageName = context.packageName
        if (isHuaweiAvailable(context)) {
            // Tries the store app's own URI scheme first. If no activity handles it, the web page
            // for the same package opens instead.
            try {
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("appmarket://details?id=$appPackageName")))
            } catch (e: ActivityNotFoundException) {
                LogManager.log("Huawei onUpdateClicked error $e")
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://appgallery.huawei.com/app/$appPackageName")))
            }

        } else {
            try {
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$appPackageName")))
            } catch (e: ActivityNotFoundException) {
                LogManager.log("Google onUpdateClicked error $e")
                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }
    }

    private fun requestPlayUpdate(activity: Context, updateCallback: UpdateCallback) {
        // A new manager is created on each check. The result arrives later through the task
        // listeners, not when this method returns.
        val appUpdateManager = AppUpdateManagerFactory.create(activity)

        appUpdateManager.appUpdateInfo.addOnSuccessListener (
                { info -> onPlayUpdateInfo(updateCallback, info) }
        ).addOnFailureListener (
                { exception -> onPlayUpdateFailed(updateCallback, exception)}
        )
    }

    private fun onPlayUpdateInfo(updateCallback: UpdateCallback, info: AppUpdateInfo) {
        // An update is reported only when the availability code is 2 and update type 0 is allowed.
        // Any other combination reports no update.
        if (info.updateAvailability() == 2
                && info.isUpdateTypeAllowed(0)) {
            updateCallback.onUpdateAvailable()
        } else {
            updateCallback.onUpdateUnavailable()
        }
    }

    /**
     * A failed info request is only logged and is treated as "no update", so callers never receive
     * the exception.
     */
    private fun onPlayUpdateFailed(updateCallback: UpdateCallback, exception: Exception) {
        LogManager.log("Google checkUpdate error $exception")
        updateCallback.onUpdateUnavailable()
    }

    /**
     * Only a status of 0 from HuaweiApiAvailability counts as available.
     */
    private fun isHuaweiAvailable(activity: Context): Boolean =
            HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity) == 0
}
