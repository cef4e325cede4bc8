/*
 * Replaces a text range with a label: a filled rounded rectangle with the text drawn on it in bold
 * white at 11 dp. getSize reserves the label's width in the layout, and draw paints it at that
 * place. Both measure with the same text size and typeface, so the drawn box fits the reserved
 * width.
 */
package ui.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.style.ReplacementSpan
import app.display.FormatUtils

class RoundedLabelSpan(context: Context) : ReplacementSpan() {
    private val backgroundColor = Color.parseColor("#FF6B6B")
    private val textColor = Color.WHITE
    private val textSize = FormatUtils.dpToPx(context, 11)
    private val cornerRadius = FormatUtils.dpToPx(context, 5)
    private val horizontalPadding = FormatUtils.dpToPx(context, 4)
    private val baselineOffset = FormatUtils.dpToPx(context, 1)

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Measures on a copy so the caller's paint is unchanged; fm is left alone, so line height
        // follows the surrounding text.
        val measurePaint = Paint(paint)
        measurePaint.setTextSize(textSize.toFloat())
        measurePaint.setTypeface(Typeface.DEFAULT_BOLD)
        // Text measuring 30 px with 4 px padding gives 30 + 2 * 4 = 38 px of width.
        val width = measureRange(measurePaint, text, start, end) + 2 * horizontalPadding
        return Math.round(width)
    }

    private fun measureRange(paint: Paint, text: CharSequence, start: Int, end: Int): Float {
        return paint.measureText(text, start, end)
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // Unlike getSize, draw changes the supplied paint itself.
        paint.setTextSize(textSize.toFloat())
        paint.setTypeface(Typeface.DEFAULT_BOLD)

        val spanWidth = measureRange(paint, text, start, end)

        // Background spans the label text plus padding on both sides
        val rectF = RectF(
            x,
            top.toFloat(),
            x + spanWidth + 2 * horizontalPadding,
            bottom.toFloat()
        )
        paint.setColor(backgroundColor)
        val cr = cornerRadius.toFloat()
        canvas.drawRoundRect(rectF, cr, cr, paint)

        paint.setColor(textColor)
        val textX = x + horizontalPadding
        // Lifts the text baseline by 1 dp inside the box.
        val textY = y - baselineOffset.toFloat()
        canvas.drawText(text, start, end, textX, textY, paint)
    }
}
