/*
 * Edit text that shows a clear icon as its right compound drawable whenever it holds text. A text
 * watcher keeps the icon in step with the content. A touch listener treats a release over the
 * icon's area as a tap: the tap empties the field, or, if the field is already empty, notifies a
 * ClearListener, at most once per second.
 */
package com.it.swip.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.core.content.ContextCompat;

import com.it.swip.R;

import java.util.Objects;

public class ClearableEditText extends AppCompatEditText {

    public interface ClearListener {
        void onClear();
    }

    /**
     * Starts at 0, so the first notification always passes the one-second check.
     */
    private long lastClearTime;

    private Drawable clearIcon;


    private ClearListener clearListener;
    private AttributeSet attributeSet;
    /**
     * Stored before initView runs, because initView loads the icon through it.
     */
    private Context context;

    public ClearableEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.attributeSet = attributeSet;
        initView();
    }

    /**
     * Emptying the text triggers the watcher, which hides the icon. A tap on an already empty
     * field goes to the listener instead.
     */
    private void onClearIconClicked() {
        if (Objects.requireNonNull(getText()).toString().equals("")) {
            notifyClearListener();
        } else {
            setText("");
        }
        updateClearIcon();
    }

    /**
     * Replaces only index 2, the right slot of the left, top, right, bottom array, and keeps the
     * other compound drawables as they are.
     */
    private void updateClearIcon() {
        if (Objects.requireNonNull(getText()).toString().equals("")) {
            setCompoundDrawables(
                    getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    null,
                    getCompoundDrawables()[3]
            );
        } else {
            setCompoundDrawables(
                    getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    clearIcon,
                    getCompoundDrawables()[3]
            );
        }
    }

    // Notifies at most once per second.
    private void notifyClearListener() {
        // The timestamp is updated even when no listener is set, so the throttle window starts
        // either way.
        if (System.currentTimeMillis() - lastClearTime >= 1000) {
            lastClearTime = System.currentTimeMillis();
            if (clearListener != null) {
                clearListener.onClear();
            }
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void initView() {
        clearIcon = ContextCompat.getDrawable(context, R.drawable.icon_et_close);

        // setCompoundDrawables draws each drawable with its existing bounds, so the icon needs
        // bounds of its intrinsic size before it is shown.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();

        // Routes touches to the private hit test below. That test always returns false, so the
        // EditText's own touch handling still runs.
        setOnTouchListener((v, event) -> onTouchEvent(v, event));

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Replaces any previous listener; passing null turns notifications off.
     */
    public void setButtonClickListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    private boolean onTouchEvent(View view, MotionEvent event) {

        // Without a right drawable showing, no touch counts as a clear tap.
        if (getCompoundDrawables()[2] == null) {
            return false;
        }

        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        // Touch released over the clear icon at the right edge.
        if (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // With a width of 300, right padding of 16 and a 24px icon, releases at x above 260
            // count as taps on the icon.
            onClearIconClicked();
        }

        return false;
    }
}
