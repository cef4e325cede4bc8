/*
 * Draws its text in black with a white 3px outline by stroking, then filling, the same text with
 * the view's own paint.
 */
package com.it.swip.ui.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokedTextView extends AppCompatTextView {
    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        Paint stroke = getPaint();
        stroke.setStrokeWidth(3);
        stroke.setStrokeJoin(Paint.Join.ROUND);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(0xFFFFFFFF);
        // Drawn at x 0 with the baseline one line height down, as a single unwrapped line.
        // super.onDraw is not called, so this replaces the normal rendering.
        canvas.drawText(text, 0, getLineHeight(), stroke);

        stroke.setStyle(Paint.Style.FILL);
        stroke.setColor(0xFF000000);
        canvas.drawText(text, 0, getLineHeight(), stroke);
    }


}
