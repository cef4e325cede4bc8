/*
 * A text view that shows a price alone or an original price next to a discounted one.
 * setOriginalValue and setDiscountValue each store their value and re-render. A discount with no
 * original appears alone in the discount color. Once an original exists, it is drawn smaller, gray
 * and struck through, followed by the discount in a larger discount-colored span. Numbers pass
 * through a DecimalFormat and get the currency symbol appended after a space.
 */
package com.it.swip.ui.custom.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.it.swip.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Text View implementation supports auto spannable value
 *
 */
class SpannableDiscountTextView(context: Context, attributeSet: AttributeSet?)
    : AppCompatTextView(context, attributeSet) {

    private var currencySymbol = ""
    private var decimalFormat: DecimalFormat? = null
    private var discountValue: Double? = null
    private var originalValue: Double? = null

    init {
        // The symbol and format set here are defaults; changing either later does not redraw text
        // already shown.
        currencySymbol = context.resources.getString(R.string.approved_ruble_sign)
        initDecimalFormat()
    }

    fun setCurrencySymbol(symbol: String) {
        currencySymbol = symbol
    }

    fun getCurrencySymbol(): String = currencySymbol

    private fun initDecimalFormat() {
        // English symbols with a space as the grouping separator, so 1234.5 formats as "1 234.50".
        val format = DecimalFormatSymbols(Locale.ENGLISH).apply {
            decimalSeparator = '.'
            groupingSeparator = ' '
        }

        decimalFormat = DecimalFormat("###,##0.00", format)
    }

    fun setDecimalFormat(format: DecimalFormat) {
        decimalFormat = format
    }

    @SuppressLint("ResourceAsColor")
    fun setDiscountValue(discount: Double) {
        discountValue = discount

        // With an original already stored, the discount is shown beside it by re-rendering through
        // setOriginalValue.
        if (originalValue != null) {
            setOriginalValue(originalValue!!)
        } else {
            val text = "${decimalFormat?.format(discount)} $currencySymbol"
            val spannableString = SpannableString(text)
            val color = ContextCompat.getColor(context, discountColorRes)

            spannableString.setSpan(ForegroundColorSpan(color), 0, text.length, 0)
            setText(spannableString)
        }
    }

    @SuppressLint("ResourceAsColor")
    fun setOriginalValue(original: Double) {
        originalValue = original
        val text = formatOriginalValue(original)

        // A null or 0.0 discount leaves the original as plain text without spans.
        if (discountValue != null && discountValue != 0.0) {
            val discount = "${decimalFormat?.format(discountValue!!)} $currencySymbol"
            val fullText = "$text $discount"
            val spannableString = buildStrikethroughText(text, fullText)
            setText(spannableString)
        } else {
            setText(text)
        }
    }

    private fun formatOriginalValue(originalValue: Double): String {
        // Zero bypasses decimalFormat, so it reads "0.00" even with a custom format.
        if (originalValue == 0.0) {
            return "0.00 $currencySymbol"
        }

        return "${decimalFormat?.format(originalValue)} $currencySymbol"
    }

    private fun buildStrikethroughText(originalStr: String, fullText: String): SpannableString {
        val spannableString = SpannableString(fullText)
        val grayColor = grayColorRes
        val discountColor = discountColorRes
        // Sizes are in dp. The discount spans start one past the original's end to skip the
        // joining space: "100.00 $" has length 8, so in "100.00 $ 80.00 $" the discount runs from
        // 9 to 16.
        spannableString.setSpan(AbsoluteSizeSpan(17, true), 0, originalStr.length, 0)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, grayColor)), 0, originalStr.length, 0)
        spannableString.setSpan(StrikethroughSpan(), 0, originalStr.length, 0)
        spannableString.setSpan(AbsoluteSizeSpan(20, true), originalStr.length + 1, fullText.length, 0)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, discountColor)), originalStr.length + 1, fullText.length, 0)
        return spannableString
    }

    companion object {
        @ColorRes private val discountColorRes = R.color.green_discount
        @ColorRes private val grayColorRes = R.color.gray92
    }
}
