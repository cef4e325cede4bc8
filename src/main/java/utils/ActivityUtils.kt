package utils

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.display.setupFullscreenInsets

/**
 * Window set-up the screens share.
 */
object ActivityUtils {

    /**
     * Lays the screen out behind the system bars and pads its content view clear of them.
     */
    fun setupEdgeToEdge(activity: AppCompatActivity) {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) ?: return
        activity.setupFullscreenInsets(root, activity.window)
    }
}
