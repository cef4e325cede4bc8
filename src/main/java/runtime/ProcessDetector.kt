package runtime

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails

/**
 * Object that provides utility functions for detecting and building information about
 * processes on the device.
 */
object ProcessDetector {

    /**
     * Creates a [ProcessDetails] instance with the given process details.
     *
     * @param name The name of the process.
     * @param id The process ID (PID).
     * @param safetyLevel The importance of the process.
     * @return A configured [ProcessDetails] instance.
     */
    fun createProcessInfo(name: String, id: Int, safetyLevel: Int): ProcessDetails {
        // safetyLevel is passed through as the importance, and isDefault is always false.
        return buildProcessInfo(name, id, safetyLevel, false)
    }

    /**
     * Creates a [ProcessDetails] instance with the provided details.
     *
     * @param name The name of the process.
     * @param id The process ID (PID).
     * @param importance The importance level of the process.
     * @param isDefault Whether this process is the default one.
     * @return A configured [ProcessDetails] instance.
     */
    fun buildProcessInfo(
        name: String,
        id: Int = 0,
        importance: Int = 0,
        isDefault: Boolean = false
    ): ProcessDetails {
        return ProcessDetails.builder()
            .setProcessName(name)
            .setPid(id)
            .setImportance(importance)
            .setDefaultProcess(isDefault)
            .build()
    }

    /**
     * Retrieves a list of running processes that belong to the same application.
     *
     * @param context The context used to retrieve the application's information.
     * @return A list of [ProcessDetails] objects representing the running processes.
     */
    fun getRunningProcesses(context: Context): List<ProcessDetails> {
        // Only processes running under this application's uid are kept.
        val appUid = context.applicationInfo.uid
        val appProcessName = context.applicationInfo.processName
        // If the system service is not an ActivityManager, or runningAppProcesses is null, the
        // result is an empty list rather than an exception.
        return ((
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                )
            ?.runningAppProcesses ?: listOf())
            .filterNotNull()
            .filter { it.uid == appUid }
            .map {
                ProcessDetails.builder()
                    .setProcessName(it.processName)
                    .setPid(it.pid)
                    .setImportance(it.importance)
                    .setDefaultProcess(it.processName == appProcessName)
                    .build()
            }
    }

    /**
     * Retrieves information about the current process of the application.
     *
     * @param context The context used to retrieve process details.
     * @return A [ProcessDetails] instance representing the current process.
     */
    fun getCurrentProcess(context: Context): ProcessDetails {
        val id = Process.myPid()
        val processes = getRunningProcesses(context)
        // When the current pid is not in the running list, the details are built with importance 0
        // and isDefault false.
        return processes.firstOrNull { it.pid == id }
            ?: buildProcessInfo(getProcessName(), id)
    }

    /**
     * Retrieves the name of the current process.
     *
     * @return The name of the current process.
     */
    private fun getProcessName(): String {
        return when {
            // Uses Process.myProcessName only above TIRAMISU. API levels P through TIRAMISU use
            // Application.getProcessName, with null mapped to "". Anything older yields "".
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
            else -> ""
        }
    }
}
