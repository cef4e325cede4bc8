/*
 * Builds single-line floating-label text fields for form entries. createField first gets a styled
 * MaterialEditText from createEditText, carrying the title, hint and default value, and then sets
 * its input type from the field's type. The object also holds two shared date formatters: one puts
 * the day first and uses dots, the other is ISO year-first with dashes.
 */
package app.display

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.widget.LinearLayout
import com.it.swip.model.FieldType
import com.it.swip.model.FormField
import com.rengwuxian.materialedittext.MaterialEditText
import java.text.SimpleDateFormat

object FormFieldBuilder {

    @SuppressLint("ClickableViewAccessibility")
    fun createField(context: Context, formField: FormField): MaterialEditText {
        val type = formField.type
        val fieldView = createEditText(context, formField)
        // Each type sets the keyboard kind. EMAIL also sets a red error color. BDAY uses TYPE_NULL
        // with focus turned off, so the field opens no keyboard and can't be typed into directly.
        when (type) {
            FieldType.TEXT -> fieldView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            FieldType.EMAIL -> {
                fieldView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                fieldView.setErrorColor(Color.RED)
            }
            FieldType.BDAY -> {
                fieldView.inputType = InputType.TYPE_NULL
                fieldView.isFocusable = false
            }
            FieldType.DIGIT -> fieldView.inputType = InputType.TYPE_CLASS_NUMBER
            FieldType.PASSWORD -> fieldView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            else -> fieldView.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }

        return fieldView
    }

    private fun createEditText(context: Context, field: FormField): MaterialEditText {
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        // The only spacing between fields is a top margin of 10dp, converted to pixels for the
        // current density.
        layoutParams.setMargins(0, ViewHelper.dpToPx(context, 10), 0, 0)

        return MaterialEditText(context).apply {
            this.layoutParams = layoutParams
            // Text size is in scaled pixels. The title serves as both the floating label and the
            // hint, and the default value pre-fills the text.
            textSize = 17f
            maxLines = 1
            setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL)
            floatingLabelText = field.title
            hint = field.title
            setText(field.defaultValue)
        }

    }

    @SuppressLint("SimpleDateFormat")
    val dotDateFormat = SimpleDateFormat("dd.MM.yyyy")
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd")
}
