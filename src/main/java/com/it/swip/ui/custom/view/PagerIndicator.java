/*
 * Dot indicator for a ViewPager. It draws one inactive dot per adapter page in a centered row,
 * plus a single active dot whose position follows the pager's scroll. setViewPager subscribes the
 * view to page changes, and onPageScrolled records the page and fraction and requests a redraw.
 * onMeasure sizes the view to fit the dots and padding. The pager needs an adapter by the time the
 * view is measured or drawn.
 */
package com.it.swip.ui.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;

import com.it.swip.R;

public class PagerIndicator extends View implements ViewPager.OnPageChangeListener {
    public PagerIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(ContextCompat.getColor(context, R.color.gray92));
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryV2));
        // Field initializers run before this constructor body, so density is already set.
        // dotSpacing serves both as the dot radius and as the gap between dots.
        dotSpacing = density * 4;
    }

    private int measureHeight(int measureSpecHeight) {
        int specModeHeight = MeasureSpec.getMode(measureSpecHeight);
        int specSizeHeight = MeasureSpec.getSize(measureSpecHeight);

        if (specModeHeight == MeasureSpec.EXACTLY) {
            return specSizeHeight;
        }

        // Leaves room for one dot diameter plus padding, adding 1 before truncating to int; a
        // spacing of 8px with no padding gives 17.
        int result = (int) ((getPaddingTop() + dotSpacing * 2 + getPaddingBottom()) + 1);


        if (specModeHeight == MeasureSpec.AT_MOST) {
            return Math.min(result, specSizeHeight);
        }

        return result;
    }

    private int measureWidth(int measureSpecWidth) {
        int specModeWidth = MeasureSpec.getMode(measureSpecWidth);
        int specSizeWidth = MeasureSpec.getSize(measureSpecWidth);
        int result;
        if (specModeWidth == MeasureSpec.EXACTLY || viewPager == null) {
            result = specSizeWidth;
        } else {
            final int count = viewPager.getAdapter().getCount();
            // Counts count diameters of 2 * dotSpacing plus count - 1 gaps of dotSpacing. Three
            // dots at spacing 8 with no padding give 48 + 16 + 1 = 65.
            result = (int) ((getPaddingLeft() + getPaddingRight() + (count * 2 * dotSpacing) + (count - 1) * dotSpacing) + 1);

            if (specModeWidth == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSizeWidth);
            }
        }
        return result;
    }

    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density = getResources().getDisplayMetrics().density;

    private float dotSpacing;

    private ViewPager viewPager;

    private int currentPage;
    private float pageOffset;


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left of the scroll, and positionOffset is its fraction, from
        // 0 up to 1, toward the next page. Storing both lets onDraw slide the active dot smoothly.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    /**
     * Left empty because the active dot's position comes entirely from onPageScrolled.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws nothing in the layout editor or before a pager is attached.
        if (isInEditMode() || viewPager == null) return;

        final int count = viewPager.getAdapter().getCount();
        // Center-to-center distance: one diameter plus one spacing-wide gap.
        final float dotStep = dotSpacing * 3;
        // Shifts the row left by half of (count - 1) steps from the view's center.
        float dotOffset = getWidth() / 2f - (count - 1) * dotStep / 2f;

        // Puts the tops of the dots at the top padding. With a width of 100, three dots and a step
        // of 24, dotOffset is 26 and the dots sit at 26, 50 and 74.
        float dotY = dotSpacing + getPaddingTop();

        for (int i = 0; i < count; i++) {
            float dotX = i * dotStep + dotOffset;
            canvas.drawCircle(dotX, dotY, dotSpacing, inactivePaint);
        }

        // Moves linearly between dots. Page 1 at offset 0.5 with step 24 lands 36px past
        // dotOffset.
        float shift = dotOffset + (currentPage * dotStep + pageOffset * dotStep);
        canvas.drawCircle(shift, dotY, dotSpacing, activePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Registers this view as a page change listener on the given pager; from then on, measuring
     * and drawing use its adapter's count.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
    }
}
