package app.display

import android.content.Context

/**
 * Pixel and amount helpers for views: dp to px as the view extensions compute it, the screen
 * width, and amounts grouped as the price formatter writes them.
 */
object FormatUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = dp.dpToPx(context)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun formatAmount(amount: Double): String = PriceFormatter.format(amount)
}
