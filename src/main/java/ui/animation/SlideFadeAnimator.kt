/*
 * View extension that reveals a hidden view with elastic easing, sliding it up from one
 * view-height below its resting place while fading it in.
 */
package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

fun View.slideFadeIn(duration: Long = 500, onEnd: (() -> Unit)? = null) {
    // Already visible views are left as they are, and onEnd is not called for them.
    if (visibility == View.VISIBLE) return
    // An unmeasured view has height 0, so it only fades in without sliding.
    val offset = height.toFloat()
    translationY = offset
    alpha = 0f
    visibility = View.VISIBLE
    val animator = ValueAnimator.ofFloat(0f, 1f)
    animator.duration = duration
    animator.interpolator = ElasticInterpolator()
    animator.addUpdateListener { animation: ValueAnimator ->
        val value = animation.animatedValue as Float
        translationY = offset * (1 - value)
        alpha = value
    }
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Pins the exact end state, since the last value of the elastic curve is not forced to
            // 1.
            translationY = 0f
            alpha = 1f
            onEnd?.invoke()
        }
    })
    animator.start()
}
