/*
 * Draws text twice to give it an outline: first as a stroke in the outline color and width, then
 * filled in black on top. Both values come from the view's styleable attributes, with the color at
 * index 0 and the width at index 1. They default to white and 1 pixel.
 */
package com.it.swip.ui.activity.map_store.helper_views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.it.swip.R

class OutlinedTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private var outlineColor: Int = Color.WHITE
    private var outlineWidth: Float = 1f

    init {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.OutlinedTextView, 0, 0)
        outlineColor = array.getColor(0, Color.WHITE)
        outlineWidth = array.getDimension(1, outlineWidth)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = outlineWidth
        setTextColor(outlineColor)
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL
        setTextColor(Color.BLACK)
        super.onDraw(canvas)
    }
}
