/*
 * Replaces a button's label with an animated circular spinner while work runs and restores the
 * label afterwards. setLoading(true) saves the current text, shows a started spinner instead and
 * makes the view unclickable. setLoading(false) stops and detaches the spinner, puts the saved
 * text back and reapplies the last requested enabled state. While loading, getText reports the
 * saved label and setEnabled only records the value.
 */
package com.it.swip.ui.custom.view.buttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import widget.BaseButtonView;

public class LoaderButtonView extends BaseButtonView {

    private boolean loading = false;
    private CharSequence savedText;
    private androidx.swiperefreshlayout.widget.CircularProgressDrawable loadingSpinner;

    public LoaderButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public CharSequence getText() {
        // During loading, callers asking for the label get the saved text rather than the
        // single-space span that is actually on screen.
        if (isLoading()) return savedText;
        return super.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // enabledState is recorded even while loading, so setLoading(false) can restore whichever
        // value arrived last; the real enabled flag is left alone until then.
        enabledState = enabled;
        if (loading) return;
        super.setEnabled(enabled);
    }

    public void setLoading(boolean loading) {
        // A repeated call with the same value returns here, which keeps a second setLoading(true)
        // from saving the spinner span as the label.
        if (this.loading == loading) return;
        if (loading) {
            // The loading flag is still false at this point, so getText() returns the label that
            // is currently shown.
            savedText = getText().toString();

            final androidx.swiperefreshlayout.widget.CircularProgressDrawable spinner = new androidx.swiperefreshlayout.widget.CircularProgressDrawable(getContext());
            spinner.setStyle(1);
            spinner.setColorSchemeColors(Color.WHITE);
            spinner.setBounds(0, 0, 0, 10);

            // the spinner is shown in place of the text through a one-character span
            DynamicDrawableSpan span = new DynamicDrawableSpan() {
                @Override
                public Drawable getDrawable() {
                    return spinner;
                }
            };
            SpannableString spannableString = new SpannableString(" ");
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The spinner animates by invalidating itself; forwarding each invalidation to this
            // view is what makes it redraw frame by frame, while scheduling requests are ignored.
            spinner.setCallback(new Drawable.Callback() {
                @Override
                public void invalidateDrawable(@NonNull Drawable who) {
                    LoaderButtonView.this.invalidate();
                }

                @Override
                public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
                    //do nothing
                }

                @Override
                public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
                    //do nothing
                }
            });
            spinner.start();
            loadingSpinner = spinner;
            setText(spannableString);
        } else {
            if (loadingSpinner != null) {
                loadingSpinner.stop();
                // Clearing the callback stops the stopped spinner from invalidating this view any
                // further.
                loadingSpinner.setCallback(null);
                loadingSpinner = null;
            }
            setText(savedText);
            super.setEnabled(enabledState);
        }
        // Clickability follows the new loading value in both branches; the flag itself is stored
        // last, so getText inside this method still sees the old state.
        setClickable(!loading);
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
