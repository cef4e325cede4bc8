package app.feedback

import android.graphics.drawable.Drawable
import app.display.EmptyDrawableTarget
import p5.b_2

class IconTarget(private val initIcon: (icon: Drawable) -> Unit) : EmptyDrawableTarget() {

    /**
     * Hands the loaded drawable to initIcon; no transition is applied.
     */
    override fun h(resource: Drawable, transition: b_2<in Drawable>?) {
        initIcon.invoke(resource)
    }
}
