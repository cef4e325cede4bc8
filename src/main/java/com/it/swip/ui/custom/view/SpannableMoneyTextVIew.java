/*
 * Money text view that renders the tail of the amount, from the last '.' onward, at a reduced
 * relative size, 0.67 by default.
 */
package com.it.swip.ui.custom.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import com.it.swip.R;

import java.text.DecimalFormat;

public class SpannableMoneyTextVIew extends MoneyTextView {
    private float proportions = 0.67f;
    public SpannableMoneyTextVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the formatter instance itself, so changes to it alter every later setMoneyText
     * output of this view.
     */
    public DecimalFormat getDecimalFormat() {
        return decimalFormat;
    }

    public float getProportions() {
        return proportions;
    }

    @Override
    public void setMoney(double money) {
        setMoneyText(money, ' ');
    }

    /**
     * Affects only amounts set after this call; the current text keeps its span.
     */
    public void setProportions(float proportions) {
        this.proportions = proportions;
    }

    @Override
    public void setMoneyText(double money, char currency) {
        String expression;
        if (currency == ' ') {
            // Without a currency, the formatted number is inserted into the amount_with_sign
            // string resource.
            expression = getContext().getString(R.string.amount_with_sign, decimalFormat.format(money));
        } else {
            expression = decimalFormat.format(money) + " " + currency;
        }

        // The fractional part (or the currency suffix) is drawn smaller.
        int dotIndex = expression.lastIndexOf('.');

        if (dotIndex == -1) {
            dotIndex = expression.lastIndexOf(' ');
        }

        SpannableString spannableString = new SpannableString(expression);
        // For 1234.5 with '$', the text "1 234.50 $" has its last '.' at index 5, so ".50 $" is
        // scaled by proportions.
        spannableString.setSpan(
                new RelativeSizeSpan(proportions),
                dotIndex,
                expression.length(),
                0
        );
        super.setText(spannableString);
    }
}
