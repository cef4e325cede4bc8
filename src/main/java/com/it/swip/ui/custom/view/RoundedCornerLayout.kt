package com.it.swip.ui.custom.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import app.display.FormatUtils

/**
 * Frame that clips its drawing to a rounded rectangle with an 18 dp corner radius.
 */
internal class RoundedCornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val cornerRadius = FormatUtils.dpToPx(context, 18).toFloat()
    private val clipPath = Path()

    init {
        // A frame without a background is marked will-not-draw and its onDraw, and so the clip, is
        // skipped; the clip needs onDraw to run.
        setWillNotDraw(false)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The clip has to be applied before super.onDraw, so the drawing done there is rounded.
        val rect = RectF(canvas.clipBounds)
        clipPath.reset()
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }
}
