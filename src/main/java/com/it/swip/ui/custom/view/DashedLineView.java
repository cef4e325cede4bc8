/*
 * Draws a gray dotted horizontal line through the vertical middle of the view, in a color that can
 * be changed.
 */
package com.it.swip.ui.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import app.display.FormatUtils;

public class DashedLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashedLineView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(FormatUtils.dpToPx(getContext(), 2));
        paint.setColor(Color.GRAY);

        // Sets dashes 1px long with 8px gaps. The round cap on the 2dp stroke turns each short
        // dash into a dot, and the phase of 5 shifts where the pattern starts.
        float[] dashWithGap = new float[]{1, 8};
        paint.setPathEffect(new DashPathEffect(dashWithGap, 5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        path.moveTo(0, getHeight() / 2);
        // The control point sits at the same height as both ends, so the quadratic curve is a
        // straight line across the full width. getHeight() / 2 is integer division, so a height of
        // 5 gives y = 2.
        path.quadTo(getWidth() / 2, getHeight() / 2, getWidth(), getHeight() / 2);
        canvas.drawPath(path, paint);
    }

    /**
     * The new color applies from the next draw; nothing here requests a redraw.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }
}
