/*
 * Pairs an optional form field with the optional edit text holding its input; a missing field
 * yields an empty name, and missing text yields an empty string or false.
 */
package com.it.swip.model

import com.rengwuxian.materialedittext.MaterialEditText

class OfferFormInput(val offerFormField: FormField?, val editText: MaterialEditText?) {

    val fieldName: String
        get() {
            if (offerFormField == null) return ""
            return offerFormField.name
        }

    // Trims control characters and spaces (anything up to ' ') from both ends.
    val trimmedText: String
        get() {
            if (editText?.text == null) return ""
            return editText.text.toString().trim { it <= ' ' }
        }

    fun hasText(): Boolean {
        if (editText?.text == null) return false
        // Same trim as trimmedText, so text made only of spaces or control characters counts as
        // empty.
        return editText.text.toString().trim { it <= ' ' }.isNotEmpty()
    }
}
