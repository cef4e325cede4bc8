package app.lifecycle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Colors, drawables, permissions and receivers of a context, through ContextCompat.
 * getColorDrawable and backgroundOf give the drawable of a color resource.
 */
object ColorHelper {

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

    @JvmStatic
    fun getColorDrawable(context: Context, colorRes: Int): Drawable? = ContextCompat.getDrawable(context, colorRes)

    @JvmStatic
    fun backgroundOf(context: Context, colorRes: Int): Drawable? = getColorDrawable(context, colorRes)

    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    @JvmStatic
    fun permissionState(context: Context, permission: String): Int = checkPermission(context, permission)

    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, flags: Int): Intent? =
        ContextCompat.registerReceiver(context, receiver, filter, flags)
}
