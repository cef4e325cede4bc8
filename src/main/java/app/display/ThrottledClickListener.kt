/*
 * Base click listener that passes a click on to onThrottledClick only when the same view was not
 * clicked within minimumInterval milliseconds, keeping times per view in a WeakHashMap so views
 * can still be garbage collected.
 */
package app.display

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

abstract class ThrottledClickListener @JvmOverloads constructor(
    private val minimumInterval: Long = 500L
) : View.OnClickListener {
    private val lastClickTimes: MutableMap<View, Long?> = WeakHashMap()

    override fun onClick(clickedView: View) {
        val previousClickTime: Long? = lastClickTimes[clickedView]
        val currentClickTime = SystemClock.uptimeMillis()

        // Stored even for suppressed clicks, so steady rapid tapping keeps being suppressed.
        lastClickTimes[clickedView] = currentClickTime

        // With 500 ms, clicks at 0, 300 and 900 fire, skip and fire, since 900 - 300 = 600; a gap
        // of exactly 500 is still skipped.
        if ((previousClickTime != null) &&
            (currentClickTime - previousClickTime <= minimumInterval)
        ) {
            return
        }

        onThrottledClick(clickedView)
    }

    /**
     * Callback invoked when click happens not more often than once a *minimumInterval*.
     *
     * @param view Clicked view.
     */
    abstract fun onThrottledClick(view: View)
}
