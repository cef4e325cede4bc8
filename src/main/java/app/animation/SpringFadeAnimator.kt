package app.animation

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

/**
 * Springs the view to [startAlpha], then, once that spring ends, springs it to [endAlpha].
 */
fun View.fadeWithSprings(
    startAlpha: Float = 1f,
    endAlpha: Float = 0f,
    stiffnessStart: Float = 700f,
    stiffnessEnd: Float = 600f,
    dampingRatioStart: Float = 0.35f,
    dampingRatioEnd: Float = 0.35f
) {
    // The lambda passed to addEndListener ignores all four of its parameters, including canceled, and builds
    // and starts a new endAlpha instance each time it is invoked.
    val springAnim = SpringAnimation(this, DynamicAnimation.ALPHA, startAlpha).apply {
        spring.apply {
            setStiffness(stiffnessStart)
            setDampingRatio(dampingRatioStart)
        }
    }

    springAnim.addEndListener { animation, canceled, value, velocity ->
        SpringAnimation(this, DynamicAnimation.ALPHA, endAlpha).apply {
            spring.apply {
                setStiffness(stiffnessEnd)
                setDampingRatio(dampingRatioEnd)
            }
        }.start()
    }

    springAnim.start()
}
