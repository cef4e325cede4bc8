/*
 * Small helpers for view visibility, drawables, night mode, pixel conversion and strings in a
 * chosen language.
 */
package extensions

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import locale.LanguageCode
import java.util.Locale

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun Context.getDrawableCompat(res: Int): Drawable? = AppCompatResources.getDrawable(this, res)

fun Context.nightModeFlags(): Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

val Resources.isNightMode: Boolean
    get() = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Uses the system display density, not a context's: at density 2.0, 48 px is 24 dp.
 */
fun pxToDp(px: Int): Float = px / Resources.getSystem().displayMetrics.density

/**
 * The string in the given language, whatever the device's language is.
 */
fun getLocalizedString(context: Context, language: LanguageCode, res: Int): String {
    // A copy, so the context's own configuration is left unchanged. Each call builds a new
    // configuration context.
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocale(Locale(language.code))
    return context.createConfigurationContext(configuration).getString(res)
}
