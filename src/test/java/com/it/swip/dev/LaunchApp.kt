/*
 * Walks the app screen by screen under Robolectric, starting from the launcher activity. Each
 * activity is built and shown. The main looper then runs until the activity starts another one or
 * the time limit passes. Permission requests are answered with grants, and the screen's view tree
 * is printed. The next started intent becomes the next screen, up to MAX_SCREENS. Main runs the
 * class through JUnitCore so it can be started from the command line, and it exits with the
 * result.
 */
package com.it.swip.dev

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app outside the test suite: the backend stand-in, then under Robolectric the
 * application (com.it.swip.App) and the activity of the manifest's launcher intent; it lets each
 * screen settle, prints it (activity class, shown dialogs, visible views with ids and texts) and
 * follows the activity it starts. Run with: mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun launch() {
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        println("application ${app.javaClass.name}")
        // A null launch intent means the manifest has no MAIN/LAUNCHER activity, and the run stops
        // with an error.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest has no launcher activity")
        var screens = 0
        // Ends when a screen starts nothing within the settle time, or after 6 screens.
        while (intent != null && screens < MAX_SCREENS) {
            val activity = start(intent)
            settle(app)
            // Taking the intent removes it from the shadow's queue of started activities.
            intent = shadowOf(app).nextStartedActivity
            // Permission requests arrive as started intents of this action. Each one is answered
            // and the screen settled again, until it starts something else or nothing.
            while (intent?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
                answerPermissions(activity)
                settle(app)
                intent = shadowOf(app).nextStartedActivity
            }
            // The screen is printed after its permissions were answered, so it shows the granted
            // state.
            printScreen(activity)
            screens++
        }
    }

    /** The host's permission dialog: the user allows what the screen asked for. */
    private fun answerPermissions(activity: Activity) {
        // Returns early if the activity never asked for a permission.
        val request = shadowOf(activity).lastRequestedPermission ?: return
        println("-- ${activity.javaClass.simpleName} asks for ${request.requestedPermissions.joinToString()}: allowed")
        // Granting at the application level too makes later permission checks agree with the
        // result delivered below.
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val granted = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted)
    }

    private fun start(intent: Intent): Activity {
        // An explicit intent names its class; an implicit one is resolved through the package
        // manager.
        val name = intent.component?.className
            ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: error("no activity for $intent")
        @Suppress("UNCHECKED_CAST")
        val type = runCatching { Class.forName(name) }
            .getOrElse { error("$name is not in the build (see build/left-out.txt)") } as Class<out Activity>
        // setup() runs create, start, post-create, resume and makes the activity visible before
        // the screen settles.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main looper, moving the clock on a little, until the screen starts another one. */
    private fun settle(app: Application) {
        // Example: with SETTLE_MILLIS at 3000, the loop runs at most about 120 rounds of a 25 ms
        // sleep. Each round also moves the looper on 100 ms, and the loop stops early once a
        // started activity is queued.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + SETTLE_MILLIS
        // peek leaves the started intent queued, so launch() can still take it.
        while (System.currentTimeMillis() < end && shadowOf(app).peekNextStartedActivity() == null) {
            looper.idleFor(Duration.ofMillis(100))
            // The real sleep gives work on other threads time to post back to the main looper.
            Thread.sleep(25)
        }
        // A last idle runs whatever is due now, without moving the clock.
        looper.idle()
    }

    private fun printScreen(activity: Activity) {
        println()
        // Marked finishing when the activity has called finish on its way to the next screen.
        println("== screen ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        dump(activity.window.decorView, "  ")
        if (activity is FragmentActivity) {
            // Only dialog fragments whose dialog is showing are printed, each under its fragment's
            // class name.
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .mapNotNull { fragment -> fragment.dialog?.takeIf { it.isShowing }?.let { fragment to it } }
                .forEach { (fragment, dialog) ->
                    println("  -- dialog ${fragment.javaClass.name}")
                    dialog.window?.decorView?.let { dump(it, "    ") }
                }
        }
    }

    private fun dump(view: View, indent: String) {
        // A hidden or gone view is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for an id with no resource entry, and such a view then
        // prints without a name.
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = when {
            // An empty EditText prints its hint, so input fields can still be told apart in the
            // output.
            view is EditText && view.text.isNullOrEmpty() && !view.hint.isNullOrEmpty() -> " hint \"${view.hint}\""
            view is TextView && !view.text.isNullOrEmpty() -> " \"${view.text}\""
            else -> ""
        }
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }

    private companion object {
        const val MAX_SCREENS = 6
        const val SETTLE_MILLIS = 3000L
    }
}

object Main {
    @JvmStatic
    fun main(args: Array<String>) {
        // Runs the test class in-process, so a plain main method can start it.
        val result = JUnitCore.runClasses(LaunchApp::class.java)
        result.failures.forEach { println(it.trace) }
        // Robolectric leaves non-daemon threads behind, so the JVM is ended here.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
