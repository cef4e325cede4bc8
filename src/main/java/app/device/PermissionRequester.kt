/*
 * Runs a callback at once when every listed permission is already granted. Otherwise it passes the
 * ungranted ones to an activity-result launcher. On the request path the callback is not run here;
 * what follows is left to the launcher's result handling, set up by the caller.
 */
package app.device

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionRequester {
    fun requestPermissions(
        activity: Activity,
        requestPermissionLauncher: ActivityResultLauncher<Array<String>>,
        permissions: List<String>,
        executeCode: () -> Unit,
    ) {
        val permissionRequest = mutableListOf<String>()
        var permissionsGranted = true
        // Example: if camera is granted and location is denied, only location is requested. An
        // empty list leaves permissionsGranted true and runs the code.
        for (permission in permissions) {
            when {
                ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED -> {
                    permissionsGranted = false
                    // Both branches add the permission, so the rationale check does not change
                    // what gets requested.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        permissionRequest.add(permission)
                    } else {
                        permissionRequest.add(permission)
                    }
                }
            }
        }
        if (permissionsGranted) {
            executeCode()
        } else {
            requestPermissionLauncher.launch(permissionRequest.toTypedArray())
        }
    }
}
