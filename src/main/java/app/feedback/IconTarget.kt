/*
 * A Glide target that forwards the loaded drawable to initIcon and leaves every other target
 * callback to EmptyDrawableTarget.
 */
package app.feedback

import android.graphics.drawable.Drawable
import app.display.EmptyDrawableTarget
import com.bumptech.glide.request.transition.Transition

class IconTarget(private val initIcon: (icon: Drawable) -> Unit) : EmptyDrawableTarget() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        initIcon.invoke(resource)
    }
}
