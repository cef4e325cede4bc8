/*
 * Small display helpers: dp to pixels, the screen width in pixels, and the text of an amount.
 */
package app.display

import android.app.Activity
import android.content.Context
import java.text.DecimalFormat

object FormatUtils {

    /**
     * Delegates to ViewHelper.dpToPx; JvmStatic lets Java callers reach it as a static method.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = ViewHelper.dpToPx(context, dp)

    /**
     * Read from the current display metrics, so the value changes when the orientation changes.
     */
    @JvmStatic
    fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels

    // 100.0 gives "100", 1234.5 gives "1,234.5" (grouping and separators of the default locale).
    @JvmStatic
    fun formatAmount(amount: Double): String = DecimalFormat("#,##0.##").format(amount)
}
