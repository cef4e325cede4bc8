/*
 * Text view that shows amounts with two decimals, a '.' separator and spaces grouping the
 * thousands, optionally followed by a currency character.
 */
package com.it.swip.ui.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyTextView extends AppCompatTextView {
    protected DecimalFormat decimalFormat;

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFormat();
    }

    private void initFormat() {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(' ');
        // Groups digits by three and always shows two decimals: 1234567.5 becomes "1 234 567.50"
        // and 0 becomes "0.00". Rounding uses DecimalFormat's default HALF_EVEN.
        decimalFormat = new DecimalFormat("###,##0.00", dfs);
    }

    public void setMoney(double money) {
        setMoneyText(money, ' ');
    }

    @SuppressLint("SetTextI18n")
    public void setMoneyText(double money, char currency) {
        // A space stands for no currency; otherwise 12.3 with '$' shows "12.30 $".
        if (currency == ' ') {
            super.setText(decimalFormat.format(money));
            return;
        }
        super.setText(decimalFormat.format(money) + " " + currency);
    }
}
