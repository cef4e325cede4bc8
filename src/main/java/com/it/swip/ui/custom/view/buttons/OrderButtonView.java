/*
 * A card-shaped order button with start text, end text, an icon and a progress loader, styled with
 * one of two colour sets. The colour fields hold colour resource ids that are resolved each time
 * styling is applied. Every setter that changes content or colours calls refreshState, which
 * reruns setIsActive with the current active flag so texts, loader and icon are recoloured
 * together. Clicks on the inflated root are throttled and reach the registered listener only while
 * the button is active and not loading.
 */
package com.it.swip.ui.custom.view.buttons;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.cardview.widget.CardView;

import com.it.swip.R;

import app.binding.OrderButtonBinding;

import app.display.ThrottledClickListener;

import androidx.core.content.ContextCompat;

public class OrderButtonView extends CardView {

    private boolean loading;
    private boolean active = true;
    /**
     * Remembered so setLoading can reapply the icon's visibility after other calls have changed
     * it.
     */
    private boolean iconVisible = false;
    /**
     * These four hold colour resource ids, not resolved colours; their defaults are assigned in
     * init.
     */
    private int activeColor;
    private int activeTextColor;
    private int inactiveColor;
    private int inactiveTextColor;
    private OrderButtonBinding binding;
    private OnButtonDebouncedClickListener listener;

    /**
     * Called for a click that passed the throttle and the active, loading and null-listener
     * checks.
     */
    public interface OnButtonDebouncedClickListener {
        void onClick();
    }

    public OrderButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        activeColor = R.color.colorPrimaryV2;
        inactiveColor = R.color.gray_f7_background;
        activeTextColor = R.color.white;
        inactiveTextColor = R.color.gray92;

        binding = OrderButtonBinding.inflate(
                LayoutInflater.from(context), this, true);
        binding.startText.setAllCaps(true);
        binding.endText.setAllCaps(true);
        setRadius(14);
        setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.drawable.shadow_click_multi_button));
        // ThrottledClickListener is constructed with 500; the checks inside still drop clicks that
        // arrive while the button is inactive or loading, or when no listener is set.
        binding.getRoot().setOnClickListener(new ThrottledClickListener(500) {
            @Override
            public void onThrottledClick(View v) {
                if (active && !loading && listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    /**
     * Reapplies the whole active or inactive styling, so a colour, text or icon change made by any
     * setter is reflected at once.
     */
    private void refreshState() {
        setIsActive(active);
    }

    public boolean getIsActive() {
        return active;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setActiveColor(@ColorRes int color) {
        this.activeColor = color;
        refreshState();
    }

    public void setActiveTextColor(@ColorRes int color) {
        this.activeTextColor = color;
        refreshState();
    }

    /**
     * A null or empty text hides the end text; the view keeps its previous text, since setText is
     * not called.
     */
    public void setEndText(String text) {
        if (text != null && !text.isEmpty()) {
            binding.endText.setVisibility(View.VISIBLE);
            binding.endText.setText(text);
        } else {
            binding.endText.setVisibility(View.GONE);
        }
        refreshState();
    }

    /**
     * Resolves the drawable resource through ContextCompat and passes it to setIcon(Drawable),
     * which also reapplies tinting.
     */
    public void setIcon(int drawable) {
        setIcon(ContextCompat.getDrawable(getContext(), drawable));
    }

    /**
     * color is a colour resource id. With no drawable there is nothing to tint and the call
     * returns; because refreshState calls this, an icon set after styling still gets the current
     * text colour.
     */
    public void setIconColor(int color) {
        if (binding.icon.getDrawable() == null) {
            return;
        }
        binding.icon.getDrawable().setTint(getResources().getColor(color));
    }

    public void setIconVisibility(boolean visibility) {
        iconVisible = visibility;
        if (visibility) {
            binding.icon.setVisibility(View.VISIBLE);
        } else {
            binding.icon.setVisibility(View.GONE);
        }
        refreshState();
    }

    public void setInactiveColor(@ColorRes int color) {
        this.inactiveColor = color;
        refreshState();
    }

    public void setInactiveTextColor(@ColorRes int color) {
        this.inactiveTextColor = color;
        refreshState();
    }

    /**
     * Toggles the root's clickable and focusable flags, the background, both text colours, the
     * loader tint and the icon tint together, and gives the card elevation 3 when active or 0 when
     * inactive. The loader drawable is tinted with MULTIPLY, so the result also depends on the
     * drawable's own colours.
     */
    public void setIsActive(boolean active) {
        this.active = active;

        if (active) {
            binding.getRoot().setClickable(true);
            binding.getRoot().setFocusable(true);
            binding.getRoot().setBackgroundColor(getResources().getColor(activeColor));
            binding.startText.setTextColor(getResources().getColor(activeTextColor));
            binding.endText.setTextColor(getResources().getColor(activeTextColor));
            binding.loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(activeTextColor), PorterDuff.Mode.MULTIPLY);
            setIconColor(activeTextColor);
            setCardElevation(3);
        } else {
            binding.getRoot().setClickable(false);
            binding.getRoot().setFocusable(false);
            binding.getRoot().setBackgroundColor(getResources().getColor(inactiveColor));
            binding.startText.setTextColor(getResources().getColor(inactiveTextColor));
            binding.endText.setTextColor(getResources().getColor(inactiveTextColor));
            binding.loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(inactiveTextColor), PorterDuff.Mode.MULTIPLY);
            setIconColor(inactiveTextColor);
            setCardElevation(0);
        }
    }

    /**
     * Loading shows the loader but leaves texts and clickability as they are; clicks are dropped
     * by the listener's loading check instead. The icon is shown or hidden from iconVisible
     * because setSingleText may have hidden it.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;

        if (loading) {
            binding.loader.setVisibility(View.VISIBLE);
            if (iconVisible) {
                binding.icon.setVisibility(View.VISIBLE);
            } else {
                binding.icon.setVisibility(View.GONE);
            }
        } else {
            binding.loader.setVisibility(View.GONE);
        }

        refreshState();
    }

    public void setOnButtonDebouncedClickListener(OnButtonDebouncedClickListener listener) {
        this.listener = listener;
    }

    /**
     * Single-text mode hides the end text and centres the start text; both modes hide the icon, so
     * setIconVisibility must be called afterwards to show it again.
     */
    public void setSingleText(boolean singleText) {
        if (singleText) {
            binding.endText.setVisibility(View.GONE);
            binding.icon.setVisibility(View.GONE);
            binding.startText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            binding.endText.setVisibility(View.VISIBLE);
            binding.icon.setVisibility(View.GONE);
            binding.startText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }

        refreshState();
    }

    /**
     * Same rule as setEndText: null or empty hides the start text without clearing it.
     */
    public void setStartText(String text) {
        if (text != null && !text.isEmpty()) {
            binding.startText.setVisibility(View.VISIBLE);
            binding.startText.setText(text);
        } else {
            binding.startText.setVisibility(View.GONE);
        }
        refreshState();
    }

    public void setIcon(Drawable icon) {
        binding.icon.setImageDrawable(icon);
        refreshState();
    }
}
