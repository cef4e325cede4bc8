/*
 * Makes a set of views blink in a staggered wave on the main thread and stops them all together.
 * startBlinking schedules one infinite fade per view, each 150 ms after the previous one, and
 * stopBlinking cancels pending starts and clears the running animations.
 */
package app.animation

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

class BlinkAnimator(views: List<View?>?) {
    private val views: MutableList<View?> = ArrayList<View?>()
    private val handler = Handler(Looper.getMainLooper())

    init {
        if (views != null) {
            this.views.addAll(views)
        }
    }

    private fun blinkView(v: View?, duration: Long) {
        val alphaAnimation: Animation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.setDuration(duration)
        alphaAnimation.setRepeatCount(Animation.INFINITE)
        // The first fade waits duration + 200 ms, which is 500 ms for the 300 ms used by
        // startBlinking.
        alphaAnimation.setStartOffset(duration + 200)
        v?.startAnimation(alphaAnimation)
    }

    fun startBlinking() {
        var delay: Long = 0
        for (v in views) {
            handler.postDelayed({ blinkView(v, 300L) }, delay)
            delay += 150 // Задержка между элементами
        }
    }

    fun stopBlinking() {
        // Null removes every callback on this private handler, including starts that have not run
        // yet.
        handler.removeCallbacksAndMessages(null)
        views.forEach { it?.clearAnimation() }
    }
}
