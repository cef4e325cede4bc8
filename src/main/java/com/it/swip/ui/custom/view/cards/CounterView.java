/*
 * A quantity stepper card: minus and plus buttons around a value text, with an optional price
 * display for product cards. Taps pass the CounterState enable flags, then an optional
 * OnValueButtonClickListener veto, change value by one and report it with isClick true.
 * Programmatic updates go through applyValue, applyValueWithFlag or setValueSilently, which differ
 * in whether they notify, gate plus with an extra flag and run the price check. CounterState also
 * holds the layout flags that setExpandedMode and setCollapsedMode compare before switching
 * between both buttons and a single button.
 */
package com.it.swip.ui.custom.view.cards;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;

import com.it.swip.R;

import app.currency.Currency;

import app.binding.CounterViewBinding;

import androidx.core.content.ContextCompat;

public class CounterView extends CardView {

    protected CounterState state;
    /**
     * -1 means no maximum: plus stays enabled, because no non-negative value equals it.
     */
    protected int maxQuantity = -1;
    /**
     * Taps never take the value below 0; programmatic setters accept any number.
     */
    protected int value = 0;
    private final int grayColor = R.color.gray92;
    private Context context;
    private OnValueButtonClickListener buttonClickListener;
    private OnValueChangeListener valueChangeListener;
    private int activeColor = R.color.colorPrimaryV2;
    private CounterViewBinding binding;
    // The price mode of a product card: at or below currencyModeThreshold the value shows the
    // price ("From 240 ₽" for a sized product) instead of the count.
    private String prefixText = "";
    private boolean sized = false;
    private Currency currencyCode;
    private int price = 0;
    private int currencyModeThreshold = -1;
    private boolean active = true;

    public CounterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * Ignored at 0 or when minus is disabled. The value is decremented before applyValue runs with
     * notifications off, so the listener is told exactly once here, with isClick true.
     */
    private void onMinusClicked(View view) {
        if (value == 0 || !state.canDecrement()) return;

        // a true answer from the button listener blocks the change
        if (buttonClickListener == null || !buttonClickListener.canDecrement()) {
            value -= 1;
            applyValue(value, false);
            if (valueChangeListener != null)
                valueChangeListener.onValueChanged(value, false, true);
        }
    }

    /**
     * There is no maximum check here: reaching maxQuantity through applyValue disables plus, and
     * canIncrement then stops further taps. With max 3 and value 2, a tap gives 3, plus turns gray
     * and the next tap returns at once.
     */
    private void onPlusClicked(View view) {
        if (!state.canIncrement()) return;

        if (buttonClickListener == null || !buttonClickListener.canIncrement()) {
            value += 1;
            applyValue(value, false);
            if (valueChangeListener != null)
                valueChangeListener.onValueChanged(value, true, true);
        }
    }

    /**
     * Shows both buttons and gives the value weight 3. It returns early only when the minus,
     * selected and locked flags all already equal show; otherwise it clears selected and locked
     * and stores show as the minus flag.
     */
    public void setExpandedMode(boolean show) {
        if (show == state.isMinusFlag() && state.isSelected() == show && state.isLocked() == show)
            return;
        state.setSelected(false);
        state.setLocked(false);
        state.setMinusFlag(show);
        setLayoutWeight(3f);
        if (show) {
            binding.minusContainer.setVisibility(VISIBLE);
            binding.plusContainer.setVisibility(VISIBLE);
        } else {
            binding.minusContainer.setVisibility(GONE);
            binding.plusContainer.setVisibility(GONE);
        }
    }

    public int getActiveDefaultElementColor() {
        return activeColor;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public CounterState getState() {
        return state;
    }

    public int getValue() {
        return value;
    }

    /**
     * Single-button layout with value weight 2: show true leaves only plus, show false only minus.
     * Returns early when selected already equals show and the counter is not locked; locked is
     * stored as the opposite of show.
     */
    public void setCollapsedMode(boolean show) {
        if (show == state.isSelected() && !state.isLocked()) return;
        state.setMinusFlag(false);
        state.setSelected(show);
        state.setLocked(!show);
        setLayoutWeight(2f);
        if (show) {
            binding.minusContainer.setVisibility(GONE);
            binding.plusContainer.setVisibility(VISIBLE);
        } else {
            binding.minusContainer.setVisibility(VISIBLE);
            binding.plusContainer.setVisibility(GONE);
        }
    }

    /**
     * Creates the CounterState that the click handlers and mode switches read, so it must run
     * before any of them; the constructor calls it.
     */
    public void init(Context context) {
        this.context = context;
        setRadius(8);
        setElevation(0f);

        binding = CounterViewBinding.inflate(LayoutInflater.from(context), this, true);
        state = new CounterState();

        binding.minusContainer.setOnClickListener(this::onMinusClicked);
        binding.plusContainer.setOnClickListener(this::onPlusClicked);
    }

    /**
     * Plus is enabled unless the new value equals maxQuantity. isPlus compares against the old
     * value before this.value is overwritten, so going from 2 to 3 reports isPlus true; these
     * notifications carry isClick false. The price check runs last and may replace the count text.
     */
    public void applyValue(int value, boolean isNotificationEnabled) {
        setPlusActive(value != maxQuantity);

        if (isNotificationEnabled) {
            boolean isPlus = this.value < value;
            if (valueChangeListener != null)
                valueChangeListener.onValueChanged(value, isPlus, false);
        }

        this.value = value;
        binding.value.setText(String.valueOf(value));
        showPriceIfBelowThreshold();
    }

    /**
     * Above the threshold the counter switches to both buttons and keeps the count. At or below
     * it, it collapses to plus only and shows the price: price 150 with a currency set gives 150,
     * a space and the symbol, and a sized product puts prefixText and a space before that. The
     * price, currency, prefix and sized setters do not redraw; they take effect on the next
     * applyValue.
     */
    private void showPriceIfBelowThreshold() {
        // Only a counter given a threshold (the product card's) has a price mode.
        if (currencyModeThreshold < 0) return;
        if (value > currencyModeThreshold) {
            setExpandedMode(true);
            return;
        }
        setCollapsedMode(true);
        String symbol = currencyCode != null ? " " + currencyCode.getSymbol() : "";
        String text = price + symbol;
        binding.value.setText(sized ? prefixText + " " + text : text);
    }

    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText;
    }

    public boolean isSized() {
        return sized;
    }

    public void setSized(boolean sized) {
        this.sized = sized;
    }

    public Currency getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(Currency currencyCode) {
        this.currencyCode = currencyCode;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCurrencyModeThreshold() {
        return currencyModeThreshold;
    }

    public void setCurrencyModeThreshold(int currencyModeThreshold) {
        this.currencyModeThreshold = currencyModeThreshold;
    }

    public boolean isActive() {
        return active;
    }

    public OnValueButtonClickListener getOnValueButtonClickListener() {
        return buttonClickListener;
    }

    public OnValueChangeListener getOnValueChangeListener() {
        return valueChangeListener;
    }

    // A product that cannot be ordered: both buttons off and the value reads "Unavailable".
    public void showUnavailable() {
        setActive(false);
        binding.value.setText(R.string.unavailable);
    }

    /**
     * Same as applyValue, except that there is no price check and plus also needs plusAllowed.
     */
    public void applyValueWithFlag(int value, boolean isNotificationEnabled, boolean plusAllowed) {
        // Plus is enabled only when plusAllowed is true and the value is not at the maximum.
        boolean plusActive = value != maxQuantity && plusAllowed;
        setPlusActive(plusActive);

        if (isNotificationEnabled) {
            boolean isPlus = this.value < value;
            if (valueChangeListener != null)
                valueChangeListener.onValueChanged(value, isPlus, false);
        }


        this.value = value;
        binding.value.setText(String.valueOf(value));
    }

    /**
     * Updates value, text and plus state without notifying the listener and without the price
     * check.
     */
    public void setValueSilently(int value, boolean plusAllowed) {
        setPlusActive(value != maxQuantity && plusAllowed);
        this.value = value;
        binding.value.setText(String.valueOf(value));
    }

    /**
     * Pure delegation to applyValueWithFlag with the same arguments.
     */
    public void applyValueNotify(int value, boolean isNotificationEnabled, boolean plusAllowed) {
        applyValueWithFlag(value, isNotificationEnabled, plusAllowed);
    }

    /**
     * Sets all three CounterState flags at once, so when inactive both canDecrement and
     * canIncrement are false and taps are ignored; the value text switches between activeColor and
     * gray.
     */
    public void setActive(boolean active) {
        this.active = active;
        state.setAllFlags(active);
        setPlusActive(active);
        setMinusActive(active);
        if (active) {
            binding.value.setTextColor(getResources().getColor(activeColor));
        } else {
            binding.value.setTextColor(getResources().getColor(grayColor));
        }
    }

    /**
     * Stores the new colour resource id and retints only what is enabled: plus if enabled,
     * otherwise minus if enabled. When both are enabled, setActive(true) also retints both buttons
     * and the value text.
     */
    public void setActiveDefaultElementColor(int color) {
        activeColor = color;
        if (state.isPlusEnabled()) {
            setPlusActive(true);
        } else if (state.isMinusEnabled()) {
            setMinusActive(true);
        }
        if (state.isBothEnabled() && state.isMinusEnabled() && state.isPlusEnabled()) {
            setActive(true);
        }
    }

    public void setBackgroundColorFromResource(int resourceId) {
        int color = ContextCompat.getColor(context, resourceId);
        binding.getRoot().setBackgroundColor(color);
    }

    public void setContainerValue(int value) {
        applyValue(value, true);
    }

    /**
     * Replaces the value view's layout params with new LinearLayout params that fill the parent;
     * the weight only takes effect when the value's parent is a LinearLayout.
     */
    protected void setLayoutWeight(float weight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, weight
        );
        binding.value.setLayoutParams(params);
    }

    /**
     * A null argument keeps the previous maximum.
     */
    public void setMaxQuantity(Integer maxQuantity) {
        if (maxQuantity != null) this.maxQuantity = maxQuantity;
    }

    /**
     * Records the flag that canDecrement reads and tints the minus icon with activeColor or gray,
     * both resolved from resource ids.
     */
    public void setMinusActive(boolean active) {
        state.setMinusEnabled(active);

        int colorId;
        if (active) {
            colorId = activeColor;
        } else {
            colorId = grayColor;
        }

        ImageViewCompat.setImageTintList(binding.minus, ColorStateList.valueOf(ContextCompat.getColor(context, colorId)));
    }

    public void setOnValueButtonClickListener(OnValueButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setOnValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public void setPlusActive(boolean active) {
        state.setPlusEnabled(active);

        int colorId;
        if (active) {
            colorId = activeColor;
        } else {
            colorId = grayColor;
        }

        ImageViewCompat.setImageTintList(binding.plus, ColorStateList.valueOf(ContextCompat.getColor(context, colorId)));
    }

    public void setValueText(String text) {
        binding.value.setText(text);
    }

    /**
     * A true answer blocks the tap: true from canDecrement stops the decrement, true from
     * canIncrement stops the increment.
     */
    public interface OnValueButtonClickListener {
        boolean canDecrement();

        boolean canIncrement();
    }

    public interface OnValueChangeListener {
        /**
         * isClick is true for changes made by a tap and false for those from applyValue or
         * applyValueWithFlag with notifications on.
         */
        void onValueChanged(int value, boolean isPlus, boolean isClick);
    }

    /**
     * Holds the enable flags that gate taps and the selected, locked and minus flags that the mode
     * switches compare; every flag starts true except selected and locked.
     */
    static class CounterState {
        private boolean flagSelected = false;
        private boolean flagLocked = false;
        private boolean flagMinus = true;
        private boolean minusEnabled = true;
        private boolean plusEnabled = true;
        private boolean bothEnabled = true;

        public boolean canDecrement() {
            return minusEnabled;
        }

        public boolean canIncrement() {
            return plusEnabled;
        }

        boolean isBothEnabled() {
            return bothEnabled;
        }

        boolean isLocked() {
            return flagLocked;
        }

        boolean isMinusFlag() {
            return flagMinus;
        }

        boolean isSelected() {
            return flagSelected;
        }

        boolean isMinusEnabled() {
            return minusEnabled;
        }

        boolean isPlusEnabled() {
            return plusEnabled;
        }

        void setAllFlags(boolean flag) {
            this.bothEnabled = flag;
            this.minusEnabled = flag;
            this.plusEnabled = flag;
        }

        void setLocked(boolean locked) {
            this.flagLocked = locked;
        }

        void setMinusFlag(boolean minusFlag) {
            this.flagMinus = minusFlag;
        }

        void setSelected(boolean selected) {
            this.flagSelected = selected;
        }

        /**
         * bothEnabled changes only when minus and plus agree after the update; when they differ it
         * keeps its previous value. With all flags true, setMinusEnabled(false) leaves bothEnabled
         * true.
         */
        void setMinusEnabled(boolean minusEnabled) {
            this.minusEnabled = minusEnabled;
            if (this.plusEnabled == minusEnabled) {
                this.bothEnabled = minusEnabled;
            }
        }

        void setPlusEnabled(boolean plusEnabled) {
            this.plusEnabled = plusEnabled;
            if (this.minusEnabled == plusEnabled) {
                this.bothEnabled = plusEnabled;
            }
        }
    }
}
