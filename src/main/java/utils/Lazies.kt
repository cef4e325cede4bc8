/*
 * Small helpers for view visibility, drawables, dp text and the current locale.
 */
package utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import java.util.Locale

fun View.setVisible(visible: Boolean) {
    // GONE, not INVISIBLE, so a hidden view takes no space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Context.loadDrawable(res: Int): Drawable? = AppCompatResources.getDrawable(this, res)

/**
 * Pixels are divided by the screen density and truncated: 100 px at density 3.0 gives "33".
 */
fun formatDp(px: Int): String = (px / Resources.getSystem().displayMetrics.density).toInt().toString()

/**
 * Returns the first locale of the configuration's list.
 */
fun Context.getLocale(): Locale = resources.configuration.locales[0]
