/*
 * Interpolator whose output swings around 1 as a sine wave with exponentially decaying amplitude;
 * damping sets the decay and phase shift, and frequency is the wave's period in input units.
 */
package ui.animation

import android.view.animation.Interpolator
import kotlin.math.pow
import kotlin.math.sin

class ElasticInterpolator @JvmOverloads constructor(private val damping: Float = 0.15f, private val frequency: Float = 0.5f) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return (2.0.pow(input * -10.0 * damping) * sin(
            (input - damping/4)*
                    (2*Math.PI) / frequency).toFloat() + 1).toFloat()
    }
}
