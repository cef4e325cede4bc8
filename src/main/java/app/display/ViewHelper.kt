/*
 * Small view utilities: dp-to-pixel conversion, fading views in and out, and a custom toast shown
 * near the top of the screen. The fade helpers start a 200 ms alpha animation and attach a
 * listener that changes the visibility when the animation ends, so the view's state flips only
 * after the fade finishes. showCardSuccessToast picks one of two message strings and hands it to
 * showToast.
 */
package app.display

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Toast
import app.binding.CustomToastBinding
import com.it.swip.App
import com.it.swip.R
import com.it.swip.log.LogManager
import kotlin.math.roundToInt

object ViewHelper {

    fun dpToPx(context: Context, dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        // Scales by the logical display density. For example, with density 2.0, 10dp gives 20px.
        return (dp * displayMetrics.density).roundToInt()
    }

    fun showWithAnimation(view: View?) {
        try {
            // Returns early when the view is already visible, so a repeated call doesn't restart
            // the fade. A null view passes this check but then starts nothing.
            if (view?.visibility == View.VISIBLE) return
            val show: Animation = AlphaAnimation(0f, 1f)
            show.duration = 200
            show.setAnimationListener(ShowAnimationListener(view))
            view?.startAnimation(show)

        } catch (e: Exception) {
            LogManager.error("showViewWithAnimation error $e")
        }
    }

    fun hideWithAnimation(view: View?) {
        try {
            // Only GONE counts as hidden here, so an INVISIBLE view is still faded out and ends up
            // GONE.
            if (view?.getVisibility() == View.GONE) return
            val hide: Animation = AlphaAnimation(1f, 0f)
            hide.duration = 200
            hide.setAnimationListener(HideAnimationListener(view))
            view?.startAnimation(hide)
        } catch (e: Exception) {
            LogManager.error("hideViewWithAnimation error $e")
        }
    }

    fun showToast(context: Context, message: String, duration: Int) {
        val binding = CustomToastBinding.inflate(LayoutInflater.from(context))
        binding.message.text = message

        // The toast is created with the application context, while its layout is inflated from the
        // context passed in.
        val toast = Toast(context.applicationContext)
        toast.view = binding.root
        toast.duration = duration

        // Anchored at the top center of the screen and shifted 50 pixels down.
        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 50)

        toast.show()
    }

    fun showCardSuccessToast(isDiscount: Boolean, context: Context = App.context(), duration: Int = Toast.LENGTH_LONG) {
        val messageId =  if (isDiscount) {
            R.string.card_successfully_activated
        } else R.string.card_successfully_added

        // The string is always read from App.context(), not from the context argument. That
        // argument is used only to show the toast.
        val message: String = App.context().getString(messageId)

        showToast(context, message, duration)
    }

    /**
     * Sets the view VISIBLE once the fade-in ends. The start and repeat callbacks do nothing.
     */
    private class ShowAnimationListener(private val view: View?) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            view?.setVisibility(View.VISIBLE)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Counterpart listener that sets the view GONE once the fade-out ends.
     */
    private class HideAnimationListener(private val view: View?) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            view?.setVisibility(View.GONE)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }
}
