package app.display

import android.text.Editable
import android.text.TextWatcher

/**
 * Lays a typed phone number out as "7 (900) 123-45-67" (digits past the eleventh are appended
 * as they are), then calls onChanged. The number's own rewrite is not reported twice.
 */
class PhoneNumberFormatter(private val onChanged: () -> Unit) : TextWatcher {

    private var isFormatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (isFormatting || s == null) return
        val formatted = format(s.toString().filter { it.isDigit() })
        if (formatted != s.toString()) {
            isFormatting = true
            s.replace(0, s.length, formatted)
            isFormatting = false
        }
        onChanged()
    }

    private fun format(digits: String): String {
        val out = StringBuilder()
        digits.forEachIndexed { index, digit ->
            when (index) {
                1 -> out.append(" (")
                4 -> out.append(") ")
                7, 9 -> out.append('-')
            }
            out.append(digit)
        }
        return out.toString()
    }
}
