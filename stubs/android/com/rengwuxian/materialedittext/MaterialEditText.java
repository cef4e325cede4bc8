// Stand-in for MaterialEditText (the served artifact needs the pre-AndroidX support library): an
// AppCompatEditText that keeps the floating-label settings the app sets and, as the library does,
// draws the floating label above the text once the field holds some.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    public static final int FLOATING_LABEL_NONE = 0;
    public static final int FLOATING_LABEL_NORMAL = 1;
    public static final int FLOATING_LABEL_HIGHLIGHT = 2;

    private int floatingLabel = FLOATING_LABEL_NONE;
    private CharSequence floatingLabelText;
    private int errorColor;
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // The room kept above the text for the label (the library's 12sp label and its padding).
    private int labelSpace;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFloatingLabel(int mode) {
        floatingLabel = mode;
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        int space = mode == FLOATING_LABEL_NONE ? 0
                : (int) (labelPaint.getFontSpacing() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        setPadding(getPaddingLeft(), getPaddingTop() - labelSpace + space, getPaddingRight(), getPaddingBottom());
        labelSpace = space;
    }

    public int getFloatingLabel() {
        return floatingLabel;
    }

    public CharSequence getFloatingLabelText() {
        return floatingLabelText == null ? getHint() : floatingLabelText;
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
    }

    public void setErrorColor(int color) {
        errorColor = color;
    }

    public int getErrorColor() {
        return errorColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence label = getFloatingLabelText();
        if (floatingLabel == FLOATING_LABEL_NONE || label == null || length() == 0) return;
        labelPaint.setColor(getCurrentHintTextColor());
        float baseline = getScrollY() + getPaddingTop() - labelSpace - labelPaint.ascent();
        canvas.drawText(label.toString(), getScrollX() + getPaddingLeft(), baseline, labelPaint);
    }
}
