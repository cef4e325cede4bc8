/*
 * Renders a title string into a bitmap by inflating the marker layout off-screen, letting it size
 * itself to its text, laying it out at that size and drawing it onto a new ARGB_8888 bitmap.
 */
package app.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import app.binding.CustomMarkerBinding

object TitleBitmapRenderer {

    fun renderTitleToBitmap(context: Context, title: String): Bitmap {
        val binding = CustomMarkerBinding.inflate(LayoutInflater.from(context))
        binding.customMarkerText.text = title

        // UNSPECIFIED specs let the view take the size its content wants; measuring has to come
        // first because layout and bitmap creation read the measured size.
        binding.root.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)

        val bitmap = Bitmap.createBitmap(
            binding.root.measuredWidth,
            binding.root.measuredHeight,
            Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        binding.root.draw(canvas)
        return bitmap
    }
}
