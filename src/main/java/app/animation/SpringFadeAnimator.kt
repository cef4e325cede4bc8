package app.animation

import android.view.View
import g2.h_2
import g2.l_2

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
    // The lambda passed to b ignores all four of its parameters, including canceled, and builds
    // and starts a new endAlpha instance each time it is invoked.
    val springAnim = l_2(this, h_2.y, startAlpha).apply {
        v().apply {
            h(stiffnessStart)
            f(dampingRatioStart)
        }
    }

    springAnim.b { animation, canceled, value, velocity ->
        l_2(this, h_2.y, endAlpha).apply {
            v().apply {
                h(stiffnessEnd)
                f(dampingRatioEnd)
            }
        }.q()
    }

    springAnim.q()
}
