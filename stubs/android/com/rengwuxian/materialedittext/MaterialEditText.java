// Stand-in for MaterialEditText (the served artifact needs the pre-AndroidX support library): an
// AppCompatEditText that keeps the floating-label settings the app sets.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    public static final int FLOATING_LABEL_NONE = 0;
    public static final int FLOATING_LABEL_NORMAL = 1;
    public static final int FLOATING_LABEL_HIGHLIGHT = 2;

    private int floatingLabel = FLOATING_LABEL_NONE;
    private CharSequence floatingLabelText;
    private int errorColor;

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
}
